/*
 * When a play-media request is present, starts playback through mediaViewModel, calls updateUi,
 * then asks the model to consume the request, and a null value does nothing.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

import androidx.compose.runtime.State
import tw.com.pelnenor.storytime.view.compose.request.PlayMediaRequest

// CelebrityPlaylistFragment 的 setUp*Event 系列：各 suspend 回調分別收到對應的 Request 強型別
internal suspend fun CelebrityPlaylistFragment.setUpPlayMediaListener(
    playMediaRequest: State<PlayMediaRequest?>,
    model: CelebrityPlaylistViewModel
) {
    val request = playMediaRequest.value
    if (request != null) {
        // A null mediaItemId uses the no-argument overload, so seekToMs is not passed on.
        if (request.mediaItemId == null) {
            mediaViewModel.onClickPlayMediaButton()
        } else {
            mediaViewModel.onClickPlayMediaButton(request.mediaItemId, request.seekToMs)
        }
        updateUi(530, null)
        model.consumePlayMediaRequest()
    }
}
