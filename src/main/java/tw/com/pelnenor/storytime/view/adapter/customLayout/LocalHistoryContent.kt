/*
 * Shows the local history section, sending its header icon click to the adapter with the section's
 * type, target and title.
 */
package tw.com.pelnenor.storytime.view.adapter.customLayout

import androidx.compose.runtime.Composable
import tw.com.pelnenor.storytime.view.compose.widget.uiType.localHistory.StoryWidgetLocalHistory

@Composable
fun LocalHistoryContent(viewInfo: CustomLayoutObject.CustomLayoutData.LocalHistory, adapter: CustomLayoutAdapter) {
    // Item clicks go straight to the adapter's onStoriesItemClick, so its parameters must keep
    // matching the widget's item callback.
    StoryWidgetLocalHistory(
        data = viewInfo,
        onTitleClick = { adapter.onSectionIconClick(viewInfo.type, viewInfo.target, viewInfo.title) },
        mediaItemClick = adapter::onStoriesItemClick
    )
}
