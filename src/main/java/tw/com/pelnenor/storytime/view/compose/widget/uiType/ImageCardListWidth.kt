/*
 * Two fixed widths for image card lists: Narrow reuses circleCardItemWidth, and Wide is 152 dp.
 */
package tw.com.pelnenor.storytime.view.compose.widget.uiType

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class ImageCardListWidth(
    val dp: Dp
) {
    Narrow(circleCardItemWidth),
    Wide(152.dp)
}
