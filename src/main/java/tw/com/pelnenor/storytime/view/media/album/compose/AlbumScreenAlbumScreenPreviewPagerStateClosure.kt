/*
 * Singleton supplier whose every call returns the constant Int 2.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

object AlbumScreenAlbumScreenPreviewPagerStateClosure: () -> Int {
    override fun invoke(): Int {
        return 2
    }
}
