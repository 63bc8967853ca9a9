/*
 * Draws a loading skeleton for an album page: a square cover block, a title bar, a player control
 * row with empty callbacks, and four two-line list rows. Each gray block comes from
 * ShimmerPlaceholder, which paints a rounded gray background and then a moving white gradient from
 * shimmerLoadingAnimation on top of it. Because that modifier uses composed, each placeholder
 * remembers its own infinite transition.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import tw.com.pelnenor.storytime.R

@Composable
fun AlbumPlaceholderScreen() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.white))
            .padding(start = 8.dp, end = 8.dp, top = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This fixed 42dp gap sits above the cover block, in addition to the column's 24dp top
        // padding.
        Spacer(modifier = Modifier.size(42.dp))
        // Album cover placeholder - square
        ShimmerPlaceholder(
            modifier = Modifier.size(dimensionResource(R.dimen.albumCoverSize))
        )
        ShimmerPlaceholder(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp, top = 15.dp)
                .height(28.dp)
        )
        Spacer(modifier = Modifier.size(12.dp))
        // Both callbacks are empty lambdas, so any tap this row passes on does nothing while the
        // skeleton is shown.
        PlayerButtonView(false, {}, {})
        // The list area is indented 9dp, one more than the outer 8dp, and left-aligned, unlike the
        // centred column around it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 9.dp, end = 9.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // There are three 20dp spacers between the four rows and none after the last. Each row
            // is 15+24+10+16 = 65dp tall, so the block totals 4×65 + 3×20 = 320dp.
            ShimmerRow()
            Spacer(modifier = Modifier.height(20.dp))
            ShimmerRow()
            Spacer(modifier = Modifier.height(20.dp))
            ShimmerRow()
            Spacer(modifier = Modifier.height(20.dp))
            ShimmerRow()
        }
    }
}

@Composable
private fun ShimmerRow() {
    // Padding comes before height in each chain, so the top padding adds to the stated height
    // instead of being taken out of it.
    Column(
        horizontalAlignment = Alignment.Start
    ) {
        // Title placeholder
        ShimmerPlaceholder(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 15.dp)
                .height(24.dp)
        )
        // Subtitle placeholder (shorter width)
        ShimmerPlaceholder(
            modifier = Modifier
                .fillMaxWidth(0.3f)
                .padding(top = 10.dp)
                .height(16.dp)
        )
    }
}

@Composable
fun ShimmerPlaceholder(
    modifier: Modifier
) {
    // The caller's modifier comes first, so its size and padding frame both backgrounds. The gray
    // shape is drawn first and the shimmer is drawn over it.
    Box(
        modifier = modifier
            .background(
                color = colorResource(R.color.gray_dddddd),
                shape = RoundedCornerShape(6.dp),
            )
            .shimmerLoadingAnimation()
    )
}

/**
 * With the defaults the value runs linearly from 0 to 500+1000 = 1500 over 1000ms and then
 * restarts. The band spans x from value−500 to value, so it goes from −500..0 to 1000..1500. The
 * end point's y of 270 tilts the gradient diagonally.
 */
fun Modifier.shimmerLoadingAnimation(
    widthOfShadowBrush: Int = 500,
    angleOfAxisY: Float = 270f,
    durationMillis: Int = 1000,
): Modifier = composed {
    // Shimmer Effect
    val shimmerColors = listOf(
        // Shadow
        Color.White.copy(alpha = 0.3f),
        // Highlight
        Color.White.copy(alpha = 0.5f),
        // Main highlight (Brightest part of the shimmer)
        Color.White.copy(alpha = 1.0f),
        // Highlight
        Color.White.copy(alpha = 0.5f),
        // Shadow
        Color.White.copy(alpha = 0.3f)
    )

    // Animation
    val transition = rememberInfiniteTransition(label = "")

    // it will produce values between 0f and targetValue, and it will keep producing values forever with the specified animation and repeat mode.
    val translateAnimation = transition.animateFloat(
        initialValue = 0f,
        targetValue = (widthOfShadowBrush + durationMillis).toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMillis,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "Shimmer loading animation"
    )

    // The moving brush gets no shape here, so it fills the full bounds instead of the 6dp rounded
    // corners.
    this.background(
        brush = Brush.linearGradient(
            colors = shimmerColors,

            start = Offset(x = translateAnimation.value - widthOfShadowBrush, 0f),

            end = Offset(x = translateAnimation.value, y = angleOfAxisY)
        )
    )
}

/**
 * Renders the full skeleton in the IDE preview with a background shown.
 */
@Preview(showBackground = true)
@Composable
private fun AlbumPlaceholderScreenPreview() {
    AlbumPlaceholderScreen()
}
