/*
 * Draws a special-pick widget as a composable function object and reports a tap to the adapter
 * with the pick's type, target, title and description. It accepts any layout data but only draws
 * the pick case.
 */
package tw.com.pelnenor.storytime.view.adapter.customLayout

import androidx.compose.runtime.Composable
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject.CustomLayoutData
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject.CustomLayoutData.SpecialPick
import tw.com.pelnenor.storytime.view.compose.widget.uiType.StoryWidgetSpecialPick

class SpecialPickBindContent(
    private val data: CustomLayoutData,
    private val adapter: CustomLayoutAdapter
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // For any other data subtype nothing is drawn. The type check also smart-casts data, which
        // lets the widget call and the click handler read SpecialPick fields.
        if (data is SpecialPick) {
            StoryWidgetSpecialPick(viewInfo = data) {
                adapter.onSpecialPickClick(data.type, data.target, data.title, data.description)
            }
        }
    }
}
