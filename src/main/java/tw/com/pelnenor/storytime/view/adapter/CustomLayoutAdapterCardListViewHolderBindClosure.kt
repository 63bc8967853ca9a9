/*
 * Draws a card-list entry with StoryWidgetCardList and forwards its clicks to the adapter's
 * onCardListClick callback.
 */
package tw.com.pelnenor.storytime.view.adapter

import androidx.compose.runtime.Composable

import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutAdapter
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject
import tw.com.pelnenor.storytime.view.compose.widget.uiType.StoryWidgetCardList

internal class CustomLayoutAdapterCardListViewHolderBindClosure(
    private val viewInfo: CustomLayoutObject.CustomLayoutData.CardList,
    private val adapter: CustomLayoutAdapter
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        StoryWidgetCardList(
            items = viewInfo,
            onTitleClick = {
                adapter.onCardListClick.invoke(viewInfo.title, viewInfo.title, viewInfo.type, viewInfo.target)
            },
            onItemClick = itemClick@{ index: Int ->
                val cardListItemData = viewInfo.items.getOrNull(index)
                    ?: return@itemClick
                // Reports the list title, then the item's title, type and target; an out-of-range
                // index, such as 5 with three items, returns above without calling.
                adapter.onCardListClick.invoke(
                    viewInfo.title,
                    cardListItemData.title,
                    cardListItemData.type,
                    cardListItemData.target
                )
            },
        )
    }
}
