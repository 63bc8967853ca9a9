/*
 * Plays a 30 ms haptic pulse, picking the vibrator service and the vibrate call by API level, and
 * does nothing when there is no vibrator.
 */
package tw.com.pelnenor.storytime.app

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

/**
 * Gives a short haptic tick, e.g. when a list item is picked up for dragging.
 */
class VibrationManager(private val context: Context) {

    /**
     * Looked up again on every access; from API 31 it comes from VibratorManager's default
     * vibrator, before that from the Vibrator service.
     */
    private val vibrator: Vibrator?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            context.getSystemService(VibratorManager::class.java)?.defaultVibrator
        } else {
            context.getSystemService(Vibrator::class.java)
        }

    fun vibrate() {
        val vibrator = vibrator ?: return
        if (!vibrator.hasVibrator()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // DEFAULT_AMPLITUDE lets the device choose the strength; the pre-O call below takes
            // only a duration.
            vibrator.vibrate(VibrationEffect.createOneShot(DURATION_MS, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(DURATION_MS)
        }
    }

    private companion object {
        const val DURATION_MS = 30L
    }
}
