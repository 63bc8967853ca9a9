/*
 * Renders a card-list block in which the section icon and each item both go through
 * adapter.onCardListClick. The two calls differ only in the arguments they pass, and both lambdas
 * are remembered per viewInfo and adapter.
 */
package tw.com.pelnenor.storytime.view.adapter.customLayout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject.CustomLayoutData.CardList
import tw.com.pelnenor.storytime.view.compose.widget.uiType.StoryWidgetCardList

/**
 * Compose：CardList 區塊，區塊圖示與項目點擊皆交由 adapter.onCardListClick 處理。
 */
class CardListBind(
    private val viewInfo: CardList,
    private val adapter: CustomLayoutAdapter,
) {
    @Composable
    operator fun invoke() {
        // A section tap passes the block title positionally and its type and target by name, with
        // no item title.
        val onSectionClick = remember(adapter, viewInfo) {
            { adapter.onCardListClick(viewInfo.title, type = viewInfo.type, target = viewInfo.target) }
        }
        // An item tap passes four positional arguments: block title, item title, item type and
        // item target. items is non-null here, and an index outside it, e.g. 2 on a two-item list,
        // is ignored.
        val onItemClick: (Int) -> Unit = remember(viewInfo, adapter) {
            { index: Int ->
                viewInfo.items.getOrNull(index)?.let { item ->
                    adapter.onCardListClick(
                        viewInfo.title,
                        item.title,
                        item.type,
                        item.target
                    )
                }
            }
        }
        StoryWidgetCardList(
            viewInfo = viewInfo,
            onSectionIconClick = onSectionClick,
            onItemClick = onItemClick,
        )
    }
}
