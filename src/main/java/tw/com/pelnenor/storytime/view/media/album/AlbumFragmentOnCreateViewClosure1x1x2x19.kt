/*
 * Receives a new-playlist response and hands it unchanged to the view model's addToPlaylist.
 */
package tw.com.pelnenor.storytime.view.media.album

import tw.com.pelnenor.storytime.model.response.NewPlaylistResponse

internal class AlbumFragmentOnCreateViewClosure1x1x2x19(
    private val viewModel: AlbumViewModel,
) : (NewPlaylistResponse) -> Unit {
    override fun invoke(result: NewPlaylistResponse) {
        viewModel.addToPlaylist(result)
    }
}
