/*
 * Wraps Material 3 Text with app defaults: theme label color, 12 sp, medium weight and start
 * alignment. Color, size and weight go into a TextStyle built by genTextStyle, while line limits,
 * alignment, overflow and the layout callback pass straight to Text.
 */
package tw.com.pelnenor.storytime.compose.widget

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import tw.com.pelnenor.storytime.view.compose.modifier.genTextStyle
import tw.com.pelnenor.storytime.compose.theme.StoryColor

/**
 *  文字 -元件
 * */
@Composable
fun StoryText(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color = StoryColor.LABEL_BLACK_595858,
    fontSize: TextUnit = 12.sp,
    fontWeight: FontWeight = FontWeight.Medium,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    textAlign: TextAlign = TextAlign.Start,
    overflow: TextOverflow = TextOverflow.Clip
) {
    // The style is rebuilt from these three parameters on every composition.
    val textStyle = genTextStyle(
        color = textColor,
        fontSize = fontSize,
        fontWeight = fontWeight,

        )
    // With the default Clip overflow, text beyond a set maxLines is cut off without an ellipsis.
    Text(
        modifier = modifier,
        text = text,
        style = textStyle,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = onTextLayout,
        textAlign = textAlign,
        overflow = overflow
    )
}
