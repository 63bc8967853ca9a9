/*
 * Renders an event-card-list block and forwards its taps to the adapter. The section icon reports
 * the block's type, target and title via onSectionIconClick. An item tap, given by index, reports
 * the item's type, target and title plus the block title as section title via
 * onEventCardListClick. The lambdas are remembered per viewInfo and adapter.
 */
package tw.com.pelnenor.storytime.view.adapter.customLayout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject.CustomLayoutData.EventCardList
import tw.com.pelnenor.storytime.view.compose.widget.uiType.StoryWidgetEventCardList

/**
 * Compose：EventCardList 區塊，區塊圖示與項目點擊交由 adapter 處理。
 */
class EventCardListBind(
    private val viewInfo: EventCardList,
    private val adapter: CustomLayoutAdapter,
) {
    @Composable
    operator fun invoke() {
        val onSectionClick = remember(adapter, viewInfo) {
            {
                adapter.onSectionIconClick(
                    type = viewInfo.type,
                    target = viewInfo.target,
                    sectionTitle = viewInfo.title
                )
            }
        }
        // items may be null here. A missing list, or an index such as 2 when only two items exist,
        // ends the chain at null, so the adapter is not called.
        val onItemClick: (Int) -> Unit = remember(viewInfo, adapter) {
            { index: Int ->
                viewInfo.items?.getOrNull(index)?.let { item ->
                    adapter.onEventCardListClick(
                        sectionTitle = viewInfo.title,
                        type = item.type,
                        target = item.target,
                        itemTitle = item.title
                    )
                }
            }
        }
        // The widget reports only an index for an item tap, and onItemClick resolves it to an item
        // here.
        StoryWidgetEventCardList(
            data = viewInfo,
            onClick = onSectionClick,
            onItemClick = onItemClick,
        )
    }
}
