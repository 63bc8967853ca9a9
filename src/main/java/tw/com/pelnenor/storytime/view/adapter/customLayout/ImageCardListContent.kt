/*
 * Shows an image card list and turns its two kinds of click into adapter calls, each carrying the
 * list title.
 */
package tw.com.pelnenor.storytime.view.adapter.customLayout

import androidx.compose.runtime.Composable
import tw.com.pelnenor.storytime.view.compose.widget.uiType.StoryWidgetImageCardList

@Composable
fun ImageCardListContent(viewInfo: CustomLayoutObject.CustomLayoutData.ImageCardList, adapter: CustomLayoutAdapter) {
    // An item tap is found by its position in items; a null list or a position past the end, such
    // as 5 in a five-item list, is ignored.
    StoryWidgetImageCardList(
        data = viewInfo,
        onClick = {
            adapter.onSectionIconClick(viewInfo.type, viewInfo.target, viewInfo.title)
        },
        onItemClick = { position ->
            viewInfo.items?.getOrNull(position)?.let { item ->
                adapter.onImageCardListClick(viewInfo.title, item.title, item.type, item.target)
            }
        }
    )
}
