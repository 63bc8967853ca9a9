/*
 * Collects the view model's current player position and, for each value, shows it as formatted
 * duration text. It also sets the seek bar to the played percentage of the current item's
 * duration. Collection suspends until the flow ends or the coroutine is cancelled.
 */
package tw.com.pelnenor.storytime.view.media.nowplaying

import kotlinx.coroutines.CoroutineScope
import tw.com.pelnenor.storytime.util.TimestampUtils

internal class NowPlayingFragmentInitDataClosure1x1x1(private val fragment: NowPlayingFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.curPlayerTimePosition.collect { value ->
            with(fragment) {
                binding.layoutNowPlayingLarge.textCurrentDuration.setText(TimestampUtils.secondToDurationFormat(requireContext(), value))
                (viewModel.mCurMediaItem.value?.attributes?.duration ?: 0).let { duration ->
                    // Seek bar shows the played share of the story in percent
                    if (0 != duration && 0L != value) {
                        // Example: a value of 30 with a duration of 120 gives 3000 / 120 = 25,
                        // plus 1 = 26. Integer division truncates before the +1, so any nonzero
                        // position shows at least 1.
                        binding.layoutNowPlayingLarge.nowPlayingLargeSeekBar.progress = ((value * 100 / duration).toInt() + 1)
                    } else {
                        // Reached when the duration is missing or zero, which avoids dividing by
                        // zero, or when the position is 0.
                        binding.layoutNowPlayingLarge.nowPlayingLargeSeekBar.progress = 0
                    }
                }
            }
        }
    }
}
