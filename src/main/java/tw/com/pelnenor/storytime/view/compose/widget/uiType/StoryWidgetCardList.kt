/*
 * A titled, horizontally scrolling row of story cards built from a CardList. The title bar's more
 * button calls onSectionIconClick, and a tap on a card calls onItemClick with its position in
 * viewInfo.items. Each card is a StoryCardItem of WidgetStoryCardItemDefaultWidth.
 */
package tw.com.pelnenor.storytime.view.compose.widget.uiType

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject
import tw.com.pelnenor.storytime.view.compose.widget.StoryCardItem
import tw.com.pelnenor.storytime.view.compose.widget.WidgetStoryCardItemDefaultWidth

@Composable
fun StoryWidgetCardList(
    modifier: Modifier = Modifier,
    viewInfo: CustomLayoutObject.CustomLayoutData.CardList,
    onSectionIconClick: () -> Unit = StoryWidgetCardListStoryWidgetCardListClosure,
    onItemClick: (Int) -> Unit = StoryWidgetCardListStoryWidgetCardListClosure2,
) {
    Column(modifier = modifier) {
        StoryWidgetTitleBar(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 8.dp),
            title = viewInfo.title ?: "",
            showMoreText = !viewInfo.type.isNullOrEmpty(),
            onMoreClick = onSectionIconClick
        )
        // The two empty spacers get the 16dp gaps before the first and after the last card.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            Spacer(modifier = Modifier)
            viewInfo.items.forEachIndexed { index, item ->
                StoryCardItem(
                    modifier = Modifier
                        .width(WidgetStoryCardItemDefaultWidth)
                        .clickable { onItemClick(index) },
                    title = item.title ?: "",
                    description = item.summary,
                    imagePath = item.image ?: ""
                )
            }
            Spacer(modifier = Modifier)
        }
    }
}
