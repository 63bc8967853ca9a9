/*
 * Mavericks state for the history widget: the filtered story list, the row data derived from it,
 * and a pending selection that stays set until it is consumed.
 */
package tw.com.pelnenor.storytime.view.compose.widget.uiType.localHistory

import com.airbnb.mvrx.MavericksState
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO

data class StoryWidgetLocalHistoryState(
    val selectedMediaItemRequest: IncludeStoriesVO? = null,
    val filteredHistoryList:List<IncludeStoriesVO> = emptyList(),
    val historyViewInfoItems:List<StoryWidgetLocalHistoryItemViewInfo> = emptyList(),
): MavericksState {
}
