/*
 * Builds a reducer that copies the current PlaylistShareState and sets only error, to a new
 * ErrorMessageRequest holding the context's API-failure string.
 */
package tw.com.pelnenor.storytime.view.media.playlist

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.view.media.album.ErrorMessageRequest

internal class PlaylistShareViewModelSubscribeAsyncClosure2x1(private val model: PlaylistShareViewModel) :
    (PlaylistShareState) -> PlaylistShareState {
    override fun invoke(current: PlaylistShareState) = current.copy(
        error = ErrorMessageRequest(
            model.context.getString(R.string.error_api_failure)
        )
    )
}
