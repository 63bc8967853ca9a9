package tw.com.pelnenor.storytime.view.compose.modifier

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

/**
 * The base TextStyle of the story text widgets: only color, size and weight are set, everything
 * else keeps the TextStyle defaults.
 */
fun genTextStyle(
    color: Color,
    fontSize: TextUnit,
    fontWeight: FontWeight?,
): TextStyle = TextStyle(
    color = color,
    fontSize = fontSize,
    fontWeight = fontWeight,
)
