/*
 * Draws a thin horizontal progress bar: a full-width grey track with an accent-coloured fill of
 * the same shape stacked on top. The outer Box takes its size from the caller's modifier, and both
 * inner boxes fill its height, so the bar is only as tall as the caller makes it.
 */
package tw.com.pelnenor.storytime.view.compose.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import tw.com.pelnenor.storytime.R

/**
 * The preview shows a full-width, 4dp-tall bar at the default half progress.
 */
@Preview(name = "story_progress_bar")
@Composable
fun PreviewStoryProgressBar(){
    Column {
        Box{
            StoryProgressBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(4.dp)
            )
        }
    }
}

@Composable
fun StoryProgressBar(
    modifier: Modifier = Modifier,
    progress: Float = 0.5f
){
    Box(modifier = modifier){
        Box(modifier = Modifier
            .clip(shape = RoundedCornerShape(4.dp))
            .fillMaxWidth()
            .fillMaxHeight()
            .background(
                color = colorResource(
                    id = R.color.gray_EEEFEF
                )
            )
        )
        // Declared after the track so it draws over it. fillMaxWidth(progress) sets the filled
        // share of the width; for example, 0.5f covers the left half. Clipping before the
        // background rounds the fill's ends to match the track.
        Box(modifier = Modifier
            .clip(shape = RoundedCornerShape(4.dp))
            .fillMaxWidth(progress)
            .fillMaxHeight()
            .background(
                color = colorResource(
                    id = R.color.colorAccent
                )
            )
        )
    }
}
