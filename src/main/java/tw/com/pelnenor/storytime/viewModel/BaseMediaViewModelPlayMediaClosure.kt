/*
 * Optionally seeks, then toggles play and pause on the view model's controller, passing its
 * position name to every call.
 */
package tw.com.pelnenor.storytime.viewModel

import kotlinx.coroutines.CoroutineScope
import tw.com.pelnenor.storytime.media.state.isPlaying

internal class BaseMediaViewModelPlayMediaClosure(
    private val seekToMs: Long?,
    private val model: BaseMediaViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null seekToMs skips the seek; otherwise the seek comes before the state check and the
        // toggle.
        seekToMs?.let { model.mMediaController.seekTo(model.mPositionName, it) }
        // Toggles between play and pause
        if (model.mMediaController.mPlayerState.isPlaying()) {
            model.mMediaController.pause(model.mPositionName)
        } else {
            model.mMediaController.play(model.mPositionName)
        }
    }
}
