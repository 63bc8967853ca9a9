/*
 * State reducer that returns a copy of the incoming AlbumState with only playerState replaced by
 * the PlayerState captured at construction.
 */
package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

import tw.com.pelnenor.storytime.media.state.PlayerState

internal class AlbumViewModelUpdatePlayerStateClosure(private val playerState: PlayerState) : Lambda<AlbumState>(1), Function1<AlbumState, AlbumState> {
    override fun invoke(state: AlbumState): AlbumState {
        return state.copy(playerState = playerState)
    }
}
