/*
 * Draws a "listen" control: a play or pause icon overlapping the left end of a white,
 * accent-bordered pill that holds a label. Both children sit in one Box. The icon is declared
 * first, but zIndex lifts it so it paints over the pill.
 */
package tw.com.pelnenor.storytime.view.compose.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import tw.com.pelnenor.storytime.R

@Composable
fun StoryPlayButton(
    modifier: Modifier = Modifier,
    isPlaying: Boolean = false,
    text: String = stringResource(id = R.string.listen_story)
){
    Box(modifier = modifier){
        // The 48dp icon switches between pause and play artwork based on isPlaying.
        Image(
            painter = painterResource(id = if(isPlaying) R.drawable.ic_quest_shadow_pause else R.drawable.ic_quest_shadow_play),
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
                .zIndex(1f)
        )
        // The outer 24dp start inset places the pill's edge at the icon's midpoint (48 / 2). The
        // inner 32dp start padding then clears the remaining 24dp of icon with 8dp to spare. The
        // border comes before the background, so the outline is drawn over the white fill.
        StoryText(
            modifier = Modifier
                .padding(
                    start = 24.dp
                )
                .border(
                    width = 2.dp,
                    color = colorResource(id = R.color.colorAccent),
                    shape = CircleShape
                )
                .background(
                    color = colorResource(id = R.color.white),
                    shape = CircleShape
                )
                .padding(
                    start = 32.dp,
                    end = 20.dp
                )
                .padding(
                    vertical = 4.dp
                )
                .align(Alignment.Center),
            text = text,
            color = colorResource(id = R.color.colorAccent),
            fontSize = 18.sp,
            textAlign = TextAlign.Center
        )
    }
}
