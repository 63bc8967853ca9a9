/*
 * Property reference to FavoritePlaylistsState.isFavoritePlaylistsChanged, which the content reads
 * as whether saving is enabled.
 */
package tw.com.pelnenor.storytime.view.fragment.favoritePlaylists

import kotlin.jvm.internal.PropertyReference1Impl

internal object SaveEnableProperty : PropertyReference1Impl(
    FavoritePlaylistsState::class.java,
    "isFavoritePlaylistsChanged",
    "isFavoritePlaylistsChanged()Z",
    0,
) {
    /**
     * Returns a boxed Boolean, and a receiver that is not a state fails the cast.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as FavoritePlaylistsState).isFavoritePlaylistsChanged
    }
}
