/*
 * Shows a looping loading animation with a caption while a caller-supplied flag is true. There are
 * two variants: one dims the whole area and puts the content on a rounded card, and one shows the
 * bare content with no background. Both emit nothing when the flag is false, so callers can keep
 * them in the tree and just toggle the flag.
 */
package tw.com.pelnenor.storytime.view.compose.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import tw.com.pelnenor.storytime.R

/**
 * Uses the defaults, so visible is false and the preview renders no content.
 */
@Preview
@Composable
fun PreviewStoryLoadingProgress() {
    StoryLoadingProgress()
}

/**
 * The caller's modifier applies only to the outer overlay; the inner card always starts from a
 * fresh Modifier.
 */
@Composable
fun StoryLoadingProgress(modifier: Modifier = Modifier, visible: Boolean = false) {
    // Visibility defaults to false, so callers must pass true explicitly to show anything.
    if (visible) {
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(color = colorResource(id = R.color.loadingBackground)),
            contentAlignment = Alignment.TopStart
        ) {
            // The align(Center) call overrides the Box's TopStart alignment, so the card sits in
            // the middle of the overlay. The 20.dp padding on the sides and bottom, but 16.dp on
            // top, leaves less space above the animation.
            Column(
                modifier = Modifier
                    .background(
                        color = colorResource(id = R.color.gray_FBFBFB),
                        shape = RoundedCornerShape(20.dp)
                    )
                    .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 20.dp)
                    .align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // The composition is remembered across recompositions and stays null until the raw
                // resource has been parsed.
                val loadingAnimationSpec by rememberLottieComposition(
                    spec =
                    LottieCompositionSpec.RawRes(R.raw.lottie_loading_progress)
                )

                // The animation loops forever and is fixed at 160.dp wide, which also sets the
                // card's minimum width.
                LottieAnimation(
                    composition = loadingAnimationSpec,
                    modifier = Modifier.width(160.dp),
                    iterations = LottieConstants.IterateForever
                )
                StoryText(
                    text = stringResource(id = R.string.loading_description),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}

/**
 * This variant has no dimmed background and no card, so whatever lies underneath stays visible
 * around the content.
 */
@Composable
fun StoryLoadingScreen(modifier: Modifier = Modifier, visible: Boolean = false) {
    if (visible) {
        Box(
            modifier = modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The align(Center) call overrides the Box's TopStart alignment, centring the content.
            Column(
                modifier = Modifier
                    .align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // This uses the same animation resource and caption as StoryLoadingProgress.
                val loadingAnimationSpec by rememberLottieComposition(
                    spec =
                    LottieCompositionSpec.RawRes(R.raw.lottie_loading_progress)
                )

                LottieAnimation(
                    composition = loadingAnimationSpec,
                    modifier = Modifier.width(160.dp),
                    iterations = LottieConstants.IterateForever
                )
                StoryText(
                    text = stringResource(id = R.string.loading_description),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}
