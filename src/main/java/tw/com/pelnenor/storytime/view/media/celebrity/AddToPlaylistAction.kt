/*
 * Adapts addToPlaylist into a (NewPlaylistResponse) -> Unit value that forwards the chosen playlist
 * to the view model unchanged.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

import tw.com.pelnenor.storytime.model.response.NewPlaylistResponse

internal class AddToPlaylistAction(
    private val viewModel: CelebrityPlaylistViewModel
) : (NewPlaylistResponse) -> Unit {
    override fun invoke(playlist: NewPlaylistResponse) {
        viewModel.addToPlaylist(playlist)
    }
}
