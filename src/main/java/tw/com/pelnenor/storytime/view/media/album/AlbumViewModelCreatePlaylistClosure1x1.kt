/*
 * Two-argument reducer that takes the current state and the Async of a create-playlist call. It
 * stores that Async in createPlaylist and recomputes errors from the Async and the existing list
 * through getApiErrors, passing false.
 */
package tw.com.pelnenor.storytime.view.media.album

import com.airbnb.mvrx.Async
import kotlin.jvm.functions.Function2
import tw.com.pelnenor.storytime.model.response.PlaylistDataResponse

internal class AlbumViewModelCreatePlaylistClosure1x1(
    private val viewModel: AlbumViewModel,
    private val state: AlbumState
) : Function2<AlbumState, Async<PlaylistDataResponse>, AlbumState> {
    override fun invoke(s: AlbumState, async: Async<PlaylistDataResponse>) = s.copy(
        errors = viewModel.getApiErrors(async, s.errors, false),
        createPlaylist = async
    )
}
