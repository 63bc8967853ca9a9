/*
 * Builds a reducer that copies the current state, replacing only playlistShareInfo with the
 * response's featureShare.
 */
package tw.com.pelnenor.storytime.view.media.playlist

import tw.com.pelnenor.storytime.model.response.ApiResponse
import tw.com.pelnenor.storytime.model.response.ChangePlaylistShareEnableResponse

internal class PlaylistShareViewModelSubscribeAsyncClosure3x1(private val response: ApiResponse<ChangePlaylistShareEnableResponse>) :
    (PlaylistShareState) -> PlaylistShareState {
    /**
     * A null response.data makes playlistShareInfo null rather than keeping the old value.
     */
    override fun invoke(current: PlaylistShareState) = current.copy(
        playlistShareInfo = response.data?.featureShare
    )
}
