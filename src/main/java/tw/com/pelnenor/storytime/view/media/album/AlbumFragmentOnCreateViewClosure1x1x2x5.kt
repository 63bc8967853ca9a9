/*
 * No-argument callback that tells the view model to play the album.
 */
package tw.com.pelnenor.storytime.view.media.album

internal class AlbumFragmentOnCreateViewClosure1x1x2x5(
    private val viewModel: AlbumViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.playAlbum()
    }
}
