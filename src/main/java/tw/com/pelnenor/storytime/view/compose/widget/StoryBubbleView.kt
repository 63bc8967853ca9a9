/*
 * Draws a speech bubble: a rounded, filled text box with a small triangular tail on one side, both
 * painted in the same color. StoryBubbleView arranges the tail and text in a Row and picks the
 * tail's side from the direction. SimpleTriangle paints the tail with a Canvas path.
 */
package tw.com.pelnenor.storytime.view.compose.widget

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import tw.com.pelnenor.storytime.R

@Composable
fun StoryBubbleView(
    modifier: Modifier = Modifier,
    direction: BubbleDirection = BubbleDirection.LEFT,
    text: String,
    color: Color = colorResource(R.color.pink_FDEDF7),
) {
    Row(modifier = modifier) {
        // A right direction puts the tail first, at the row's start. Rotating it 180 degrees makes
        // it point away from the text, and the 3dp shift pushes it into the box so no gap shows.
        if (direction.isRight()) {
            SimpleTriangle(
                modifier = Modifier
                    .size(12.dp)
                    .align(Alignment.CenterVertically)
                    .offset(x = 3.dp)
                    .rotate(180f),
                color = color,
            )
        }

        // weight(1f) gives the text all width the tail leaves, which keeps the tail at the row's
        // edge. Clipping before background keeps the color inside the rounded corners, and padding
        // after it insets the text.
        StoryText(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(color)
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .weight(1f),
            text = text,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )

        // A left direction puts the unrotated, right-pointing tail after the text, shifted 3dp
        // back to overlap the box.
        if (direction.isLeft()) {
            SimpleTriangle(
                modifier = Modifier
                    .size(12.dp)
                    .align(Alignment.CenterVertically)
                    .offset(x = (-3).dp),
                color = color,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewStoryBubbleView() {
    // Uses the defaults: left direction and the pink resource color.
    StoryBubbleView(text = "8,000 多首故事等待你探索，與孩子一起展開處處驚奇的旅程吧！")
}

// Triangle pointing to the right edge, filling its bounds
@Composable
fun SimpleTriangle(modifier: Modifier = Modifier, color: Color) {
    Box(modifier = modifier) {
        // The Canvas fills the Box, so the triangle takes whatever size the caller's modifier
        // sets.
        Canvas(modifier = Modifier.matchParentSize()) {
            val path = Path().apply {
                moveTo(0f, 0f)
                // The apex is at the middle of the right edge; for a 12 by 12 area the points are
                // (0,0), (12,6) and (0,12).
                lineTo(this@Canvas.size.width, this@Canvas.size.height / 2)
                lineTo(0f, this@Canvas.size.height)
                close()
            }
            drawPath(path = path, color = color)
        }
    }
}
