/*
 * Loads a Lottie composition from an asset path and draws it, optionally playing it a given number
 * of times. When isShowIcon is false, nothing is composed.
 */
package tw.com.pelnenor.storytime.view.compose.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun StoryLottieAnimationIcon(
    modifier: Modifier = Modifier,
    asset:String,
    isLaunchAnimation:Boolean = true,
    iterations: Int  = 1,
    isShowIcon :Boolean = true
) {
    if(!isShowIcon) return

    val  composition = rememberLottieComposition(LottieCompositionSpec.Asset(asset))

    val animatable = rememberLottieAnimatable()

    // Run the animation
    if(isLaunchAnimation)
        // The effect is keyed on composition.value, so it restarts when loading finishes and the
        // value changes, then plays iterations times.
        LaunchedEffect(composition.value) {
            animatable.animate(composition.value, iterations = iterations)
        }

    // Progress is passed as a lambda so it is read at draw time. Without a launch, it stays at its
    // starting value.
    LottieAnimation(composition.value, { animatable.progress }, modifier)
}
