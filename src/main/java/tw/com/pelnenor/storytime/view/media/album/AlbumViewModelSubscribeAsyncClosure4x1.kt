/*
 * Reducer that upserts a playlist response into the current playlist; when playlist is null, the
 * safe call skips upsert and the value stays null.
 */
package tw.com.pelnenor.storytime.view.media.album

import tw.com.pelnenor.storytime.model.response.PlaylistDataResponse

internal class AlbumViewModelSubscribeAsyncClosure4x1(
    private val response: PlaylistDataResponse
) : Function1<AlbumState, AlbumState> {

    override fun invoke(state: AlbumState): AlbumState {
        return state.copy(playlist = state.playlist?.upsert(response = response))
    }

}
