/*
 * Draws a bulleted text row, with a small round dot inside a square box sized from the font size,
 * followed by StoryText in the remaining width. The dot and the text share one color, and the text
 * settings pass straight through to StoryText.
 */
package tw.com.pelnenor.storytime.view.compose.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import tw.com.pelnenor.storytime.compose.theme.StoryColor

@Preview(showBackground = true)
@Composable
fun PreviewStoryBullet() {
    StoryBullet(text = "Bullet Text")
}

@Composable
fun StoryBullet(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit = 16.sp,
    textColor: Color = StoryColor.BLACK_0d7,
    maxLines: Int = Int.MAX_VALUE,
    textOverflow: TextOverflow = TextOverflow.Clip
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Box(
            modifier = Modifier
                .size(fontSize.value.dp + 6.dp)
                .align(Alignment.Top)) {
            Box(modifier = Modifier
                .size(3.dp)
                .background(textColor, shape = RoundedCornerShape(100))
                .align(Alignment.Center)
            )
        }
        // weight(1f) gives the text all the width left after the fixed bullet box, so long text
        // wraps beside the dot.
        StoryText(modifier = Modifier.weight(1f), text = text, color = textColor ,fontSize =
        fontSize, maxLines = maxLines, overflow = textOverflow)
    }
}
