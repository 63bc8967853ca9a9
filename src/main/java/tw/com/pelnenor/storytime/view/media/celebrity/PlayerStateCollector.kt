/*
 * Forwards each PlayerState from a collected flow to the view model's updatePlayerState,
 * suspending until that call returns.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

import kotlinx.coroutines.flow.FlowCollector
import tw.com.pelnenor.storytime.media.state.PlayerState

internal class PlayerStateCollector(private val viewModel: CelebrityPlaylistViewModel) : FlowCollector<PlayerState> {
	override suspend fun emit(value: PlayerState) = viewModel.updatePlayerState(value)
}
