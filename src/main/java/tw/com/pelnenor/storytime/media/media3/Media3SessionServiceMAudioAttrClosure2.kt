/*
 * A no-argument function object: each call to invoke() builds a new Media3 AudioAttributes from
 * the fixed content type and usage below.
 */
package tw.com.pelnenor.storytime.media.media3

import androidx.media3.common.AudioAttributes

internal object Media3SessionServiceMAudioAttrClosure2 : () -> AudioAttributes {
    // content type 2 = music, usage 1 = media
    override fun invoke(): AudioAttributes = AudioAttributes.Builder()
        .setContentType(2)
        .setUsage(1)
        .build()
}
