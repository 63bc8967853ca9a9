/*
 * Draws an event-card section: a title bar followed by a horizontally swiping pager of event cards
 * built from the items of an EventCardList. The card width is worked out once from the screen
 * width by getVerticalCardWidth and given to the pager as a fixed page size. Taps on the title bar
 * go to onClick, and taps on a card report that card's page index through onItemClick. The preview
 * draws the section with only a title and type set, so it shows the title bar over an empty pager.
 */
package tw.com.pelnenor.storytime.view.compose.widget.uiType

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject

private val StoryWidgetEventCardMaxWidth = 360.dp
private val StoryWidgetEventCardPadding = 16.dp

@Preview
@Composable
fun PreviewStoryWidgetEventCardList() {
    StoryWidgetEventCardList(
        data = CustomLayoutObject.CustomLayoutData.EventCardList(
            title = "Title",
            type = "EventCardList"
        )
    )
}

/**
 * The width is capped at 360 dp. For example, a 360 dp screen gives 360 - 48 = 312 dp, which is
 * used as is. A 600 dp screen gives 552 dp, so the cap of 360 dp applies.
 */
private fun getVerticalCardWidth( screenWidth: Dp): Dp {
    // Reserve space for two padded edges and spacing between cards.
    val availableWidth = screenWidth - StoryWidgetEventCardPadding * 3
    return if (availableWidth > StoryWidgetEventCardMaxWidth) {
        StoryWidgetEventCardMaxWidth
    } else {
        availableWidth
    }
}

@Composable
fun StoryWidgetEventCardList(
    modifier: Modifier = Modifier,
    data: CustomLayoutObject.CustomLayoutData.EventCardList,
    onClick: () -> Unit = {},
    onItemClick: (Int) -> Unit = {},
) {
    val configuration = LocalConfiguration.current

    // This remember call has no keys, so the width is computed only on first composition. Later
    // screen-width changes do not update it unless the composable leaves composition and
    // re-enters.
    val width = remember {
        mutableStateOf(
            getVerticalCardWidth(
                configuration.screenWidthDp.dp
            )
        )
    }

    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        StoryWidgetTitleBar(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 8.dp),
            title = data.title ?: "",
            showMoreText = data.type.isNullOrEmpty().not(),
            onMoreClick = onClick
        )
        // When items is null the page count is 0, and the pager shows no cards.
        val pagerState = rememberPagerState(
            pageCount = { data.items?.size ?: 0}
        )
        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(horizontal = 16.dp),
            pageSize = PageSize.Fixed(width.value),
            pageSpacing = 16.dp,
            verticalAlignment = Alignment.Top,
        ) { page: Int ->
            data.items?.getOrNull(page)?.let {
                StoryWidgetEventCard(
                    modifier = Modifier.fillMaxWidth(),
                    imageUrl = it.image,
                    title = it.title,
                    summary = it.summary,
                    label = it.labelText,
                    labelTextColor = it.labelTextColor,
                    labelBackgroundColor = it.labelBackgroundColor,
                ) {
                    // The index reported is the pager page, which is the same as the item's
                    // position in data.items.
                    onItemClick(page)
                }
            }
        }
    }
}
