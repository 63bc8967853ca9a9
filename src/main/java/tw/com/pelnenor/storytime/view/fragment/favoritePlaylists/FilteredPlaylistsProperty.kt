/*
 * Property reference to FavoritePlaylistsState.filteredPlaylists, so the content collects only
 * that list.
 */
package tw.com.pelnenor.storytime.view.fragment.favoritePlaylists

import kotlin.jvm.internal.PropertyReference1Impl

internal object FilteredPlaylistsProperty : PropertyReference1Impl(
    FavoritePlaylistsState::class.java,
    "filteredPlaylists",
    "getFilteredPlaylists()Ljava/util/List;",
    0,
) {
    /**
     * The receiver must be a FavoritePlaylistsState, or the cast throws.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as FavoritePlaylistsState).filteredPlaylists
    }
}
