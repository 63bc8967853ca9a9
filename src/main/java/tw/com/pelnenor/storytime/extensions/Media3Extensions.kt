/*
 * Boolean shortcuts tell which of the three repeat modes an ExoPlayer is in.
 */
package tw.com.pelnenor.storytime.extensions

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

fun ExoPlayer.isRepeatAll() = repeatMode == Player.REPEAT_MODE_ALL
fun ExoPlayer.isRepeatOne() = repeatMode == Player.REPEAT_MODE_ONE
fun ExoPlayer.isRepeatOff() = repeatMode == Player.REPEAT_MODE_OFF
