/*
 * Property reference to FavoritePlaylistsState.curFavoritesPlaylists, so the content collects only
 * the favourites being edited.
 */
package tw.com.pelnenor.storytime.view.fragment.favoritePlaylists

import kotlin.jvm.internal.PropertyReference1Impl

internal object FavoritePlaylistsProperty : PropertyReference1Impl(
    FavoritePlaylistsState::class.java,
    "curFavoritesPlaylists",
    "getCurFavoritesPlaylists()Ljava/util/List;",
    0,
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as FavoritePlaylistsState).curFavoritesPlaylists
    }
}
