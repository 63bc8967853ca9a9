/*
 * Shows a single image whose tap redirects through the adapter.
 */
package tw.com.pelnenor.storytime.view.adapter.customLayout

import androidx.compose.runtime.Composable
import tw.com.pelnenor.storytime.view.compose.widget.uiType.StoryWidgetImage

@Composable
fun ImageContent(viewInfo: CustomLayoutObject.CustomLayoutData.Image, adapter: CustomLayoutAdapter) {
    // Only type and target are sent, with no label, unlike the other cards.
    StoryWidgetImage(
        data = viewInfo,
        function = { adapter.onRedirectWithTypeAndTarget(viewInfo.type, viewInfo.target) }
    )
}
