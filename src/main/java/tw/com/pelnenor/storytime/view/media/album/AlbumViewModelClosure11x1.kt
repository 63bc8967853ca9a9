/*
 * Reducer that derives playlistLoading from the captured Async: it is true only while that Async
 * is Loading, so Uninitialized, Success and Fail all give false.
 */
package tw.com.pelnenor.storytime.view.media.album

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import kotlin.jvm.functions.Function1
import tw.com.pelnenor.storytime.model.response.AllPlaylistResponse

internal class AlbumViewModelClosure11x1(
    private val async: Async<AllPlaylistResponse>
) : Function1<AlbumState, AlbumState> {
    override fun invoke(state: AlbumState) = state.copy(
        playlistLoading = async is Loading
    )
}
