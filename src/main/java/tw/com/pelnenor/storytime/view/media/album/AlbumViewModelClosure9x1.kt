/*
 * Reducer that sets isPlaying to true only when the captured PlayerState equals PLAYING; every
 * other PlayerState value gives false.
 */
package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.functions.Function1
import tw.com.pelnenor.storytime.media.state.PlayerState

internal class AlbumViewModelClosure9x1(private val playerState: PlayerState) : Function1<AlbumState, AlbumState> {
    override fun invoke(state: AlbumState) = state.copy(
        isPlaying = playerState == PlayerState.PLAYING
    )
}
