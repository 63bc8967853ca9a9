/*
 * Builds property animators for a view, each with explicit start and end values and a duration in
 * milliseconds; the caller must start them. Fades always run alpha over its full range, and the
 * scale helper pairs two animators so both axes change together.
 */
package tw.com.pelnenor.storytime.util

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

object AnimatorUtil {

    /**
     * Property names passed to ObjectAnimator; each must match a float property of View.
     */
    private const val ANIMATION_ROTATION = "rotation"
    private const val ANIMATION_TRANSLATION_Y = "translationY"
    private const val ANIMATION_ALPHA = "alpha"
    private const val ANIMATION_SCALE_X = "scaleX"
    private const val ANIMATION_SCALE_Y = "scaleY"

    // setup the translationY, by default view will be final value of translationY
    @JvmStatic
    fun getTranslationYAnimator(target: View, fromY: Float, toY: Float, duration: Long): ObjectAnimator =
            ObjectAnimator.ofFloat(target, ANIMATION_TRANSLATION_Y, fromY, toY).apply {
                this.duration = duration
            }

    @JvmStatic
    fun getTranslationXAnimator(target: View, fromX: Float, toX: Float, duration: Long): ObjectAnimator =
            ObjectAnimator.ofFloat(target, "translationX", fromX, toX).apply {
                this.duration = duration
            }

    fun getRotationAnimator(target: View, fromDegree: Float, toDegree: Float, duration: Long): ObjectAnimator =
            ObjectAnimator.ofFloat(target, ANIMATION_ROTATION, fromDegree, toDegree).apply {
                this.duration = duration
            }

    @JvmStatic
    fun getFadeInAnimator(target: View, duration: Long): ObjectAnimator =
            ObjectAnimator.ofFloat(target, ANIMATION_ALPHA, 0f, 1f).apply { this.duration = duration }

    @JvmStatic
    fun getFadeOutAnimator(target: View, duration: Long): ObjectAnimator =
            ObjectAnimator.ofFloat(target, ANIMATION_ALPHA, 1f, 0f).apply { this.duration = duration }

    fun getScaleAnimator(target: View, from: Float, to: Float, duration: Long) = AnimatorSet().apply {
            val scaleXAnimator = ObjectAnimator.ofFloat(target, ANIMATION_SCALE_X, from, to)
            val scaleYAnimator = ObjectAnimator.ofFloat(target, ANIMATION_SCALE_Y, from, to)
            // Both axes share one set, so getScaleAnimator(v, 0.5f, 1f, 300) grows width and
            // height from half to full size over 300 ms.
            play(scaleXAnimator).with(scaleYAnimator)
            setDuration(duration)
    }
}
