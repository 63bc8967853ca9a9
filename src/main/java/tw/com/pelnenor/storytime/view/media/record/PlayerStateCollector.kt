/*
 * On each player-state emission, refreshes the fragment's selected story, then has the view model
 * update the current media duration.
 */
package tw.com.pelnenor.storytime.view.media.record

import kotlinx.coroutines.flow.FlowCollector
import tw.com.pelnenor.storytime.media.state.PlayerState

internal class PlayerStateCollector(
    val fragment: HistoryFragment
) : FlowCollector<PlayerState> {
    override suspend fun emit(value: PlayerState) {
        fragment.updateSelectMediaItem()
        fragment.viewModel.updateCurMediaDuration()
    }
}
