/*
 * Predicates for PlayerState, each true only for its own matching value.
 */
package tw.com.pelnenor.storytime.media.state

fun PlayerState.isPlaying() = this == PlayerState.PLAYING
fun PlayerState.isPaused() = this == PlayerState.PAUSED
fun PlayerState.isError() = this == PlayerState.ERROR
fun PlayerState.isIdle() = this == PlayerState.IDLE
