/*
 * Defines the app's shared Compose palette as read-only values; StoryText takes its default text
 * color from here.
 */
package tw.com.pelnenor.storytime.compose.theme

import androidx.compose.ui.graphics.Color

/**
 * 先定義透明 黑白
 * 再設置元件排序
 * */

object StoryColor {


    val TRANSPARENT: Color = Color(0, 0, 0, 0)
    val BLACK = Color(0, 0, 0)
    val BLACK_0d7 = Color(0f, 0f, 0f, 0.7f)
    val WHITE = Color(255, 255, 255)

    val PRIMARY = Color(228, 0, 127)

    val LABEL_BLACK_595858 = Color(59, 58, 58)
    val LABEL_GRAY_102100100 = Color(102, 100, 100)
    val BUTTON_BORDER_DISABLE_181182182 = Color(181, 182, 182)

    val ICON_GARY_242242242 = Color(242, 242, 242)
    val ICON_LINE_GREEN_0_185_39 = Color(0,185,39)

    /**
     * Integer alpha uses a 0–255 scale, so 41 gives a mostly see-through fill.
     */
    val SWITCH_UNCHECKED_BACKGROUND = Color(120, 120, 128, 41)
}
