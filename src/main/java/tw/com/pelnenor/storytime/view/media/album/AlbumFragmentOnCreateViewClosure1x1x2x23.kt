/*
 * Consumes the captured error through the view model; the fragment navigates back only when that
 * request's popupCurrentPage flag is set.
 */
package tw.com.pelnenor.storytime.view.media.album

internal class AlbumFragmentOnCreateViewClosure1x1x2x23(
    private val viewModel: AlbumViewModel,
    private val error: ErrorMessageRequest,
    private val fragment: AlbumFragment,
) : () -> Unit {
    override fun invoke() {
        viewModel.consumeError(error)
        if (error.popupCurrentPage) {
            fragment.onBackPressed()
        }
    }
}
