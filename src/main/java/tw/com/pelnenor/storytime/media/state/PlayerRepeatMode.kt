/*
 * Mirrors Media3's three repeat modes as an enum. media3ToRepeatMode maps any unrecognised Int to
 * REPEAT_MODE_NONE.
 */
package tw.com.pelnenor.storytime.media.state

import androidx.media3.common.Player

enum class PlayerRepeatMode {

    REPEAT_MODE_NONE,

    REPEAT_MODE_ONE,

    REPEAT_MODE_ALL;

    companion object {
        fun media3ToRepeatMode(@Player.RepeatMode repeatMode: Int) = when (repeatMode) {
            Player.REPEAT_MODE_OFF -> REPEAT_MODE_NONE
            Player.REPEAT_MODE_ONE -> REPEAT_MODE_ONE
            Player.REPEAT_MODE_ALL -> REPEAT_MODE_ALL
            else -> REPEAT_MODE_NONE
        }
    }
}
