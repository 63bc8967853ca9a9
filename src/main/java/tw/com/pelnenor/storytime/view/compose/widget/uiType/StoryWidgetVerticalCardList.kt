/*
 * Renders a titled, horizontally paged list of cards, where the flat item list is split into pages
 * of three cards stacked vertically. StoryWidgetVerticalCardList works out a fixed page width from
 * the screen width, chunks the items once, and passes each chunk to
 * StoryWidgetVerticalCardListHorizontalItem, which draws every card with
 * StoryWidgetVerticalCardListItem. Clicks travel upward: a card reports its index within its page,
 * and the pager callback turns that into an index in the full list before calling the caller's
 * handlers. Event toggles also carry the card's new toggled state next to the index.
 */
package tw.com.pelnenor.storytime.view.compose.widget.uiType

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.extensions.storyClickable
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject
import tw.com.pelnenor.storytime.view.compose.widget.StoryText
import tw.com.pelnenor.storytime.view.compose.widget.StoryVerticalPaddingSpacer

/**
 * Cards per page. The page-to-absolute index math uses the same value, so changing it changes both
 * the layout and the indices reported to callers.
 */
const val WidgetVerticalCardListChunk = 3
/**
 * Upper bound on a page's width, so wide screens do not stretch cards past 360dp.
 */
private val WidgetVerticalCardListMaxWidth = 360.dp
/**
 * Used both as the pager's horizontal content padding and as the unit subtracted when sizing a
 * page.
 */
private val WidgetVerticalCardListPadding = 16.dp

/**
 * With an empty item list, the preview shows only the title row and a pager with zero pages.
 */
@Preview(showSystemUi = true, showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
fun PreviewStoryWidgetVerticalCardList() {
    StoryWidgetVerticalCardList(
        data = CustomLayoutObject.CustomLayoutData.VerticalCardList(
            items = emptyList()
        )
    )
}

/**
 * The 48dp subtracted equals the pager's two 16dp content paddings plus its 16dp page spacing. For
 * example, a 360dp screen gives 312dp, which is under the cap, so 312dp is returned. A 600dp
 * screen gives 552dp, which is capped to 360dp.
 */
private fun getVerticalCardWidth(screenWidth: Dp): Dp {
    val screenWidthAdjusted = screenWidth - (WidgetVerticalCardListPadding * 3)
    return if(screenWidthAdjusted > WidgetVerticalCardListMaxWidth) WidgetVerticalCardListMaxWidth else screenWidthAdjusted
}

@Composable
fun StoryWidgetVerticalCardList(
    modifier: Modifier = Modifier,
    data: CustomLayoutObject.CustomLayoutData.VerticalCardList,
    onIconClick: () -> Unit = {},
    onItemClick: (Int) -> Unit = {},
    onEventItemClick: (Int, Boolean) -> Unit = { _, _ -> }
) {
    // The screen width is read in dp from the current configuration.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // This is remembered without keys, so the width is computed only on first composition. A later
    // change in screen width does not resize pages while this composable stays in composition.
    val cardWidth = remember {
        mutableStateOf(getVerticalCardWidth(screenWidth))
    }

    // This is remembered with data.items as its key, so items are chunked again when the list changes.
    // Seven items become chunks of 3, 3 and 1, giving three pages. Null items give an empty list
    // and zero pages.
    val verticalItems = remember(data.items) {
        mutableStateOf(
            data.items?.chunked(WidgetVerticalCardListChunk) ?: emptyList()
        )
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The caller's modifier goes on this title row, not on the outer Column, so it does not
        // affect the pager.
        Row(
            modifier = modifier
                .padding(bottom = 8.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weight makes the title fill the row's remaining width, which keeps the icon at
            // the end.
            StoryText(
                modifier = Modifier
                    .weight(1f),
                text = data.title ?: "",
                color = colorResource(R.color.black_3B3A3A),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            // Whether the icon shows depends on data.type, not on iconPath. A non-blank type with
            // a null iconPath still lays out the 24dp clickable area.
            if(data.type.isNullOrBlank().not()) {
                AsyncImage(
                    model = data.iconPath,
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.CenterVertically)
                        .clickable(onClick = onIconClick)
                )
            }
        }

        // Reading verticalItems inside the lambda lets the pager get its page count from the
        // chunked list.
        val pagerState = rememberPagerState(pageCount = { verticalItems.value.size })
        // With a fixed 312dp page, 16dp content padding and 16dp spacing on a 360dp screen, the
        // next page starts at 344dp, so 16dp of it is visible at the right edge.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier,
            contentPadding = PaddingValues(horizontal = WidgetVerticalCardListPadding),
            pageSize = PageSize.Fixed(cardWidth.value),
            pageSpacing = 16.dp,
            verticalAlignment = Alignment.Top
        ) { page ->
            StoryWidgetVerticalCardListHorizontalItem(
                items = verticalItems.value[page],
                // Map the index within a page back to the index in the full item list
                onItemClick = { itemIndex ->
                    val absoluteIndex = (page * WidgetVerticalCardListChunk) + itemIndex
                    onItemClick(absoluteIndex)
                },
                onEventItemClick = { itemIndex, isEventClicked ->
                    val absoluteIndex = (page * WidgetVerticalCardListChunk) + itemIndex
                    onEventItemClick(absoluteIndex, isEventClicked)
                }
            )
        }
    }
}

/**
 * Stacks the cards of one page with 16dp gaps. The indices it reports run from 0 to the chunk size
 * minus one and are relative to this page only.
 */
@Composable
fun StoryWidgetVerticalCardListHorizontalItem(
    modifier: Modifier = Modifier,
    items: List<CustomLayoutObject.CustomLayoutData.VerticalCardList.CardItem>,
    onItemClick: (Int) -> Unit = {},
    onEventItemClick: (Int, Boolean) -> Unit = { _, _ -> }
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        items.forEachIndexed { index, item ->
            StoryWidgetVerticalCardListItem(
                modifier = Modifier
                    .clickable {
                        // This reports the position within the chunk. The pager adds page times
                        // three, so the second card on page 2 becomes 2*3+1 = 7.
                        onItemClick(index)
                    },
                viewInfo = item,
                onEventClick = { isEventClicked ->
                    onEventItemClick(index, isEventClicked)
                }
            )
        }
    }
}

/**
 * Draws one card: a square image with a tag label on the left, and text lines plus an event toggle
 * icon on the right.
 */
@Composable
fun StoryWidgetVerticalCardListItem(
    modifier: Modifier = Modifier,
    viewInfo: CustomLayoutObject.CustomLayoutData.VerticalCardList.CardItem,
    onEventClick: (Boolean) -> Unit = { _ -> }
) {
    // Padding is added after the caller's clickable, so the click area also covers the 16dp end
    // padding.
    Row(
        modifier = modifier
            .padding(end = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Clipping the 104dp box to rounded corners also rounds the gradient overlay inside it,
        // not just the image.
        Box(
            modifier = Modifier
                .size(104.dp)
                .align(Alignment.CenterVertically)
                .clip(RoundedCornerShape(16.dp))
                .width(IntrinsicSize.Min)
        ) {
            // A null imagePath is passed as an empty model. The place_holder_album drawable is
            // shown whenever loading ends in an error.
            AsyncImage(
                model = viewInfo.imagePath ?: "",
                contentDescription = null,
                modifier = Modifier
                    .matchParentSize(),
                error = painterResource(R.drawable.place_holder_album),
                contentScale = ContentScale.Crop
            )
            // A transparent-to-black gradient along the bottom edge sits behind the white tag
            // label. Its height comes from the label and its padding.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                Color.Transparent,
                                Color.Black
                            )
                        )
                    )
            ) {
                StoryText(
                    modifier = Modifier
                        .padding(
                            start = 8.dp,
                            end = 8.dp,
                            top = 8.dp,
                            bottom = 4.dp
                        )
                        .fillMaxWidth(),
                    text = viewInfo.tagLabel ?: "",
                    color = colorResource(R.color.white),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        Column(
            modifier = Modifier
                .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The highlight color is parsed from viewInfo.highlightColor, with colorAccent passed
            // as the default.
            if(!viewInfo.highlight.isNullOrEmpty()) {
                StoryText(
                    text = viewInfo.highlight,
                    color = Color(
                        UiUtil.parseColorWithDefault(
                            viewInfo.highlightColor,
                            defaultColor = colorResource(R.color.colorAccent).toArgb()
                        )
                    ),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // Empty or null fields are skipped entirely rather than drawn as blank lines, so card
            // heights vary with the content.
            if(!viewInfo.title.isNullOrEmpty()) {
                StoryText(
                    text = viewInfo.title,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // Adds a fixed 4dp gap between the title block and the summary row, even when
            // highlight and title are both absent.
            StoryVerticalPaddingSpacer(4.dp)
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The weight lets the text column take the leftover width, so the 40dp toggle icon
                // is never pushed out.
                Column(
                    modifier = Modifier
                        .weight(1f),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    if(!viewInfo.summary.isNullOrEmpty()) {
                        StoryText(
                            text = viewInfo.summary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }

                    if(!viewInfo.content.isNullOrEmpty() ) {
                        StoryText(
                            text = viewInfo.content,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
                // The toggle state belongs to the card and is seeded once from
                // viewInfo.isEventClicked. Later changes to that field do not reset it. If the
                // card leaves composition, the state is seeded again from viewInfo.
                val isEventClicked = remember { mutableStateOf(viewInfo.isEventClicked) }
                // The image's own description is null. This string is handed to storyClickable for
                // the click action instead.
                val contentDescription = stringResource(R.string.notification_warning)
                AsyncImage(
                    model = if(isEventClicked.value) viewInfo.eventClickedImagePath else viewInfo.eventNotClickedImagePath,
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .storyClickable(toastText = contentDescription) {
                            // The state flips before the callback runs, so the callback receives
                            // the value after the toggle: false becomes true and true is passed.
                            isEventClicked.value = !isEventClicked.value
                            onEventClick(isEventClicked.value)
                        }
                )
            }
        }
    }
}
