/*
 * Lets playCelebrity be passed as a no-argument function value bound to one view model.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

internal class PlayCelebrityAction(
    private val viewModel: CelebrityPlaylistViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.playCelebrity()
    }
}
