/*
 * Shows a label card list; the section icon sends the list's type, target and title to the
 * adapter.
 */
package tw.com.pelnenor.storytime.view.adapter.customLayout

import androidx.compose.runtime.Composable
import tw.com.pelnenor.storytime.view.compose.widget.uiType.labelCardList.StoryWidgetLabelCardList

@Composable
fun LabelCardListContent(viewInfo: CustomLayoutObject.CustomLayoutData.LabelCardList, adapter: CustomLayoutAdapter) {
    // Here items is never null, yet getOrNull still drops a position past the end, so position 3
    // in a three-item list reports nothing.
    StoryWidgetLabelCardList(
        data = viewInfo,
        onTitleClick = { adapter.onSectionIconClick(viewInfo.type, viewInfo.target, viewInfo.title) },
        onItemClick = { position ->
            viewInfo.items.getOrNull(position)?.let { item ->
                adapter.onLabelCardListClick(viewInfo.title, item.title, item.type, item.target)
            }
        }
    )
}
