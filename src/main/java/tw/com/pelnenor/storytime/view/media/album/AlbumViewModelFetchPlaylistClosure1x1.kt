/*
 * Two-argument reducer for the Async of the playlist fetch. getPlaylist combines it with the
 * earlier playlist in the incoming state, and fetchPlaylist keeps the Async itself, the property
 * AlbumViewModelClosure10 references.
 */
package tw.com.pelnenor.storytime.view.media.album

import com.airbnb.mvrx.Async
import kotlin.jvm.functions.Function2
import tw.com.pelnenor.storytime.model.response.AllPlaylistResponse

internal class AlbumViewModelFetchPlaylistClosure1x1(
    private val viewModel: AlbumViewModel
) : Function2<AlbumState, Async<AllPlaylistResponse>, AlbumState> {
    override fun invoke(state: AlbumState, async: Async<AllPlaylistResponse>) = state.copy(
        playlist = viewModel.getPlaylist(async, state.playlist),
        fetchPlaylist = async
    )
}
