/*
 * Renders a double-label card-list block and maps its taps onto adapter calls. The section icon
 * sends the block's type, target and title to onSectionIconClick. An item tap sends the block
 * title as section title with the tapped item's title, type and target to
 * onDoubleLabelCardListClick. Both callbacks are remembered, keyed on viewInfo and adapter.
 */
package tw.com.pelnenor.storytime.view.adapter.customLayout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject.CustomLayoutData.DoubleLabelCardList
import tw.com.pelnenor.storytime.view.compose.widget.uiType.labelCardList.StoryWidgetDoubleLabelCardList

/**
 * Compose：DoubleLabelCardList 區塊，區塊圖示與項目點擊交由 adapter 處理。
 */
class DoubleLabelCardListBind(
    private val viewInfo: DoubleLabelCardList,
    private val adapter: CustomLayoutAdapter,
) {
    @Composable
    operator fun invoke() {
        // Captures viewInfo, so the remember keys must include it or a stale block would be
        // reported.
        val onSectionClick = remember(adapter, viewInfo) {
            {
                adapter.onSectionIconClick(
                    type = viewInfo.type,
                    target = viewInfo.target,
                    sectionTitle = viewInfo.title
                )
            }
        }
        // items is non-null here. getOrNull still guards the index, so 3 on a three-item list
        // yields null and the tap is dropped.
        val onItemClick: (Int) -> Unit = remember(viewInfo, adapter) {
            { index: Int ->
                viewInfo.items.getOrNull(index)?.let { item ->
                    adapter.onDoubleLabelCardListClick(
                        sectionTitle = viewInfo.title,
                        itemTitle = item.title,
                        type = item.type,
                        target = item.target
                    )
                }
            }
        }
        // Receives the same lambda instances on every recomposition until a key changes.
        StoryWidgetDoubleLabelCardList(
            data = viewInfo,
            onClick = onSectionClick,
            onItemClick = onItemClick,
        )
    }
}
