/*
 * Draws a full-width rounded button with centered text and an optional trailing icon, plus a
 * preview that shows it disabled with and without the bottom shadow. The shadow is faked by
 * stacking backgrounds on the outer modifier before the Box paints the button face, so the order
 * of modifier calls decides what is visible.
 */
package tw.com.pelnenor.storytime.view.compose.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import tw.com.pelnenor.storytime.R

/**
 * Both samples pass enabled = false, which only turns off clicks and leaves colors unchanged, so
 * the two differ only by the 4dp shadow strip.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewStoryButton() {
    Column(
        modifier = Modifier.background(colorResource(R.color.white)),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        StoryButton(
            modifier = Modifier.fillMaxWidth(),
            text = "前往專輯頁",
            backgroundColor = colorResource(R.color.colorAccent),
            hasShadow = true,
            enabled = false
        )

        StoryButton(
            modifier = Modifier.fillMaxWidth(),
            text = "前往專輯頁",
            backgroundColor = colorResource(R.color.colorAccent),
            enabled = false
        )
    }
}

@Composable
fun StoryButton(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color = colorResource(id = R.color.white),
    fontSize: TextUnit = 18.sp,
    fontWeight: FontWeight = FontWeight.Medium,
    backgroundColor: Color,
    borderWidth: Dp = 2.dp,
    borderColor: Color = colorResource(id = R.color.transparent),
    shape: RoundedCornerShape = RoundedCornerShape(16.dp),
    hasShadow: Boolean = false,
    enabled: Boolean = true,
    icon: Painter? = null,
    onClick: () -> Unit = { },
) {
    // Width always fills whatever the incoming constraints allow.
    var buttonModifier: Modifier = modifier.fillMaxWidth()

    // With a shadow, the outer layer paints the button color and then a 25% black veil over it.
    // The 4dp bottom padding shrinks the inner area, so only that darkened strip stays uncovered
    // below the face the Box paints next. For example, a 48dp face gives a 52dp button with a 4dp
    // dark lip.
    if (hasShadow) {
        buttonModifier = buttonModifier
            .background(backgroundColor, shape)
            .background(colorResource(id = R.color.black_000000).copy(alpha = 0.25f), shape)
            .padding(bottom = 4.dp)
    }

    // Background, border and click target all sit inside any shadow padding, so the shadow strip
    // is not clickable. IntrinsicSize.Max lets the Row's tallest child set the height.
    Box(
        modifier = buttonModifier
            .background(backgroundColor, shape)
            .height(IntrinsicSize.Max)
            .border(borderWidth, borderColor, shape)
            .clickable(enabled = enabled, onClick = onClick)
    ) {
        // Top alignment keeps the text anchored, while the icon centers itself vertically.
        Row(modifier = Modifier.align(Alignment.Center), verticalAlignment = Alignment.Top) {
            StoryText(
                modifier = Modifier
                    .padding(vertical = 12.dp) // vertical padding 與 Row size，會決定 Button 的高度
                    .zIndex(0f),
                text = text,
                color = textColor,
                fontSize = fontSize,
                fontWeight = fontWeight,
                textAlign = TextAlign.Center
            )

            // Without an icon no spacer is added, so the text stays exactly centered. With an
            // icon, 6dp plus 24dp are added to the right of the text, and the text and icon are
            // centered together.
            icon?.run {
                Spacer(Modifier.size(6.dp))

                Image(
                    painter = icon,
                    contentDescription = "player",
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .size(24.dp)
                )
            }
        }
    }
}
