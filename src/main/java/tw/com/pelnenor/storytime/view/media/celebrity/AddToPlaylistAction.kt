/*
 * Adapts addToPlaylist into a (PlaylistResponse) -> Unit value that forwards the chosen playlist
 * to the view model unchanged.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

import tw.com.pelnenor.storytime.model.response.PlaylistResponse

internal class AddToPlaylistAction(
    private val viewModel: CelebrityPlaylistViewModel
) : (PlaylistResponse) -> Unit {
    override fun invoke(playlist: PlaylistResponse) {
        viewModel.addToPlaylist(playlist)
    }
}
