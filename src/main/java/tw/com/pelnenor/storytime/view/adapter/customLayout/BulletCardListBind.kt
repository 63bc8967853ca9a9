/*
 * Renders a bullet-card-list block and routes two kinds of tap to the adapter. A section-icon tap
 * reports the block's own type, target and title. An item tap, given by index, reports that item's
 * type, target and title, with the block title as section title. Both callbacks are remembered per
 * viewInfo and adapter pair.
 */
package tw.com.pelnenor.storytime.view.adapter.customLayout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject.CustomLayoutData.BulletCardList
import tw.com.pelnenor.storytime.view.compose.widget.uiType.StoryWidgetBulletCardList

/**
 * Compose：BulletCardList 區塊，區塊圖示與項目點擊交由 adapter 處理。
 */
class BulletCardListBind(
    private val viewInfo: BulletCardList,
    private val adapter: CustomLayoutAdapter,
) {
    @Composable
    operator fun invoke() {
        // Reads every value from viewInfo when tapped, so it must be rebuilt whenever viewInfo
        // changes, which the remember keys ensure.
        val onSectionClick = remember(adapter, viewInfo) {
            {
                adapter.onSectionIconClick(
                    type = viewInfo.type,
                    target = viewInfo.target,
                    sectionTitle = viewInfo.title
                )
            }
        }
        // items may be null here. A null list, or an index such as 3 on a three-item list, drops
        // the tap without calling the adapter.
        val onItemClick: (Int) -> Unit = remember(viewInfo, adapter) {
            { index: Int ->
                viewInfo.items?.getOrNull(index)?.let { item ->
                    adapter.onBulletCardListClick(
                        sectionTitle = viewInfo.title,
                        type = item.type,
                        target = item.target,
                        itemTitle = item.title
                    )
                }
            }
        }
        StoryWidgetBulletCardList(
            data = viewInfo,
            onClick = onSectionClick,
            onItemClick = onItemClick,
        )
    }
}
