/*
 * Supplies one shared instance usable wherever a zero-argument callback is expected.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

/**
 * No-op callback.
 */
internal object AlbumPlaceholderScreenAlbumPlaceholderScreenClosure1x1 : () -> Unit {
    override fun invoke() = Unit
}
