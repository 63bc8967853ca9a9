/*
 * Shows a rank card list and resolves each item tap by position in the nullable items list.
 */
package tw.com.pelnenor.storytime.view.adapter.customLayout

import androidx.compose.runtime.Composable
import tw.com.pelnenor.storytime.view.compose.widget.uiType.StoryWidgetRankCardList

@Composable
fun RankCardListContent(viewInfo: CustomLayoutObject.CustomLayoutData.RankCardList, adapter: CustomLayoutAdapter) {
    // The rank click sends item type and target before the item title, an argument order unlike
    // the other list cards.
    StoryWidgetRankCardList(
        data = viewInfo,
        onMoreClick = { adapter.onSectionIconClick(viewInfo.type, viewInfo.target, viewInfo.title) },
        onItemClick = { position ->
            viewInfo.items?.getOrNull(position)?.let { item ->
                adapter.onRankCardListClick(viewInfo.title, item.type, item.target, item.title)
            }
        })
}
