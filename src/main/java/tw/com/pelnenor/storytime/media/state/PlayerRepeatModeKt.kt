/*
 * Converts a PlayerRepeatMode back to its Media3 constant and provides mode predicates.
 * getNextMode steps through the modes in a fixed cycle.
 */
package tw.com.pelnenor.storytime.media.state

import androidx.media3.common.Player
import tw.com.pelnenor.storytime.media.state.PlayerRepeatMode.REPEAT_MODE_ALL
import tw.com.pelnenor.storytime.media.state.PlayerRepeatMode.REPEAT_MODE_NONE
import tw.com.pelnenor.storytime.media.state.PlayerRepeatMode.REPEAT_MODE_ONE

@Player.RepeatMode
fun PlayerRepeatMode.toMedia3() = when (this) {
    REPEAT_MODE_NONE -> Player.REPEAT_MODE_OFF
    REPEAT_MODE_ONE -> Player.REPEAT_MODE_ONE
    REPEAT_MODE_ALL -> Player.REPEAT_MODE_ALL
}

/**
 * The cycle runs NONE to ONE to ALL and back to NONE, so three calls return to the starting mode.
 */
fun PlayerRepeatMode.getNextMode() = when (this) {
    REPEAT_MODE_NONE -> REPEAT_MODE_ONE
    REPEAT_MODE_ONE -> REPEAT_MODE_ALL
    REPEAT_MODE_ALL -> REPEAT_MODE_NONE
}

fun PlayerRepeatMode.isRepeatModeOff() = this == REPEAT_MODE_NONE
fun PlayerRepeatMode.isRepeatModeOne() = this == REPEAT_MODE_ONE
fun PlayerRepeatMode.isRepeatModeAll() = this == REPEAT_MODE_ALL
