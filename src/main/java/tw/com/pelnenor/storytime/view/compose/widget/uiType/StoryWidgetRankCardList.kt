/*
 * Draws a ranked list of story cards as a Compose widget, with a title bar on top and each card
 * showing an image, its one-based rank and a title. StoryWidgetRankCardList picks the layout from
 * the screen width type: narrow screens get a fixed grid of three cards per row, and other screens
 * get a horizontally scrolling row. Both layouts build every card with StoryWidgetRankCardItem.
 * Both send the same zero-based item index to onItemClick, so callers can map a click back to
 * data.items.
 */
package tw.com.pelnenor.storytime.view.compose.widget.uiType

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.extensions.getScreenWidthType
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject
import tw.com.pelnenor.storytime.view.base.isNarrow
import tw.com.pelnenor.storytime.view.compose.widget.StoryText

/**
 * Renders the widget at 360dp width with one item whose long title exercises the two-line
 * ellipsis.
 */
@Composable
@Preview(showBackground = true, widthDp = 360)
fun PreviewStoryWidgetRankCardList() {
    Box(modifier = Modifier.fillMaxWidth()) {
        StoryWidgetRankCardList(
            data = CustomLayoutObject.CustomLayoutData.RankCardList(
                title = "每日收聽排行",
                items = listOf(
                    CustomLayoutObject.CustomLayoutData.RankCardList.CardItem(
                        title = "專輯名稱專輼名稱專輼名稱專輼名稱專輼名稱專輼名稱"
                    )
                )
            )
        )
    }
}

/**
 * The card label is rank (index + 1), but onItemClick receives the zero-based index. The
 * background color comes from data.backgroundColor, with the pink resource passed to
 * parseColorWithDefault as the default.
 */
@Composable
fun StoryWidgetRankCardList(
    modifier: Modifier = Modifier,
    data: CustomLayoutObject.CustomLayoutData.RankCardList,
    onMoreClick: () -> Unit = {},
    onItemClick: (Int) -> Unit = {}
) {
    // Read once per composition; it is the only input that decides between the grid and the
    // scrolling row.
    val widthType = getScreenWidthType()

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = Color(
                    UiUtil.parseColorWithDefault(
                        data.backgroundColor,
                        colorResource(R.color.pink_FDEDF7).toArgb()
                    )
                )
            )
            .padding(vertical = 16.dp)
    ) {

        // A null title becomes an empty string. The "more" action is shown only when data.type is
        // non-null and non-empty.
        StoryWidgetTitleBar(
            modifier = Modifier.padding(horizontal = 16.dp),
            title = data.title ?: "",
            showMoreText = !data.type.isNullOrEmpty(),
            onMoreClick = onMoreClick
        )

        // The narrow branch lays out every item at once with no scrolling, so all rows are
        // composed.
        if (isNarrow(widthType)) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {

                // Splits the items into rows of at most three, e.g. 7 items give rows of 3, 3 and
                // 1. Null items produce no rows.
                val itemList = data.items?.chunked(3)
                itemList?.forEachIndexed { row, itemArr ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        itemArr.forEachIndexed { col, item ->
                            StoryWidgetRankCardItem(
                                modifier = Modifier.weight(1f).clickable {
                                    // Rebuilds the flat index from the grid position, e.g. row 2,
                                    // col 0 gives 6, matching the index the LazyRow branch reports
                                    // for the same item.
                                    onItemClick(row * 3 + col)
                                },
                                rank = row * 3 + col + 1,
                                viewInfo = item
                            )
                        }

                        // fill the rest of a short row so each card keeps a third of the width
                        val maxPerRow = Math.ceil(itemArr.size / 3.0).toInt() * 3
                        // For any row of 1 to 3 cards, maxPerRow is 3. A row of 1 adds 2 spacers,
                        // a row of 2 adds 1, and a full row adds none.
                        repeat(maxPerRow - itemArr.size) {
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                }
            }
        } else {
            // The wide branch gives each card a fixed 152dp width and lets the row scroll sideways
            // instead of wrapping.
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth().padding(top = 8.dp),
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp), //item 間隔
            ) {
                // Null items fall back to an empty list, so the row shows no cards.
                itemsIndexed(data.items ?: listOf()) { index, item ->
                    StoryWidgetRankCardItem(
                        modifier = Modifier
                            .width(152.dp)
                            .clickable {
                                onItemClick(index)
                            },
                        rank = index + 1,
                        viewInfo = item
                    )
                }
            }
        }
    }
}

/**
 * The caller's modifier sets the card's width and click handling. The default rank of 0 is only
 * what shows when no rank is passed.
 */
@Composable
fun StoryWidgetRankCardItem(
    modifier: Modifier = Modifier,
    rank: Int = 0,
    viewInfo: CustomLayoutObject.CustomLayoutData.RankCardList.CardItem
) {
    Column(modifier = modifier) {
        // A null imgUrl is passed as an empty string. The 16dp rounded clip is applied to the
        // image only, not to the text below it.
        AsyncImage(
            model = viewInfo.imgUrl ?: "",
            contentDescription = null,
            modifier = Modifier.clip(RoundedCornerShape(16.dp))
        )

        Row(
            modifier = Modifier.padding(4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            StoryText(
                text = rank.toString(),
                color = colorResource(R.color.black_3B3A3A),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
            )
            // Weight 1 lets the title take whatever width the rank number leaves. Two lines with
            // an ellipsis keep cards in a row aligned at the top.
            StoryText(
                modifier = Modifier.weight(1f),
                text = viewInfo.title ?: "",
                color = colorResource(R.color.black_3B3A3A),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
