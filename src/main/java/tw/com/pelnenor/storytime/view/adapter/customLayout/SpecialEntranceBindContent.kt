/*
 * Draws a special-entrance widget as a composable function object that the adapter can host, and
 * reports a tap to the adapter with the entrance's type and target.
 */
package tw.com.pelnenor.storytime.view.adapter.customLayout

import androidx.compose.runtime.Composable
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject.CustomLayoutData.SpecialEntrance
import tw.com.pelnenor.storytime.view.compose.widget.uiType.StoryWidgetSpecialEntrance

class SpecialEntranceBindContent(
    private val viewInfo: SpecialEntrance,
    private val adapter: CustomLayoutAdapter
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        StoryWidgetSpecialEntrance(data = viewInfo) {
            adapter.onSpecialEntranceClick(viewInfo.type, viewInfo.target)
        }
    }
}
