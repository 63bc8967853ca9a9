/*
 * Property reference to FavoritePlaylistsState.isAllPlaylistsEmpty, so the content collects only
 * that flag.
 */
package tw.com.pelnenor.storytime.view.fragment.favoritePlaylists

import kotlin.jvm.internal.PropertyReference1Impl

internal object AllPlaylistsEmptyProperty : PropertyReference1Impl(
    FavoritePlaylistsState::class.java,
    "isAllPlaylistsEmpty",
    "isAllPlaylistsEmpty()Z",
    0,
) {
    /**
     * The Boolean comes back boxed, since get returns Any.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as FavoritePlaylistsState).isAllPlaylistsEmpty
    }
}
