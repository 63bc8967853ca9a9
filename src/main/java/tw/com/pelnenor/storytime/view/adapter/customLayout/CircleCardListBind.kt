/*
 * Renders a circle-card-list block and forwards taps to the adapter. The section icon reports the
 * block's type, target and title through onSectionIconClick. An item tap, given by index, reports
 * that item's fields plus the block title as section title through onCircleCardListClick. Both
 * lambdas persist across recompositions until viewInfo or adapter changes.
 */
package tw.com.pelnenor.storytime.view.adapter.customLayout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject.CustomLayoutData.CircleCardList
import tw.com.pelnenor.storytime.view.compose.widget.uiType.StoryWidgetCircleCardList

/**
 * Compose：CircleCardList 區塊，區塊圖示與項目點擊交由 adapter 處理。
 */
class CircleCardListBind(
    private val viewInfo: CircleCardList,
    private val adapter: CustomLayoutAdapter,
) {
    @Composable
    operator fun invoke() {
        // Uses the same adapter method as the other section icons, so only the block's type,
        // target and title distinguish this block's icon.
        val onSectionClick = remember(adapter, viewInfo) {
            {
                adapter.onSectionIconClick(
                    type = viewInfo.type,
                    target = viewInfo.target,
                    sectionTitle = viewInfo.title
                )
            }
        }
        // items is nullable here. A null list or an out-of-range index, e.g. 5 with three items,
        // yields null and no adapter call.
        val onItemClick: (Int) -> Unit = remember(viewInfo, adapter) {
            { index: Int ->
                viewInfo.items?.getOrNull(index)?.let { item ->
                    adapter.onCircleCardListClick(
                        sectionTitle = viewInfo.title,
                        type = item.type,
                        target = item.target,
                        itemTitle = item.title
                    )
                }
            }
        }
        StoryWidgetCircleCardList(
            data = viewInfo,
            onTitleClick = onSectionClick,
            onItemClick = onItemClick,
        )
    }
}
