/*
 * Renders a titled list of circular image cards with a caption under each, reporting title taps
 * and item taps to the caller. The main composable draws a title bar, then picks a layout from the
 * screen width type: on narrow screens a horizontally scrolling two-row flow grid, otherwise a
 * single lazy row. Both layouts pass each item's position in data.items to onItemClick. Each card
 * is drawn by StoryWidgetCircleCardItem at the fixed circleCardItemWidth.
 */
package tw.com.pelnenor.storytime.view.compose.widget.uiType

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowColumn
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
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
 * With an empty item list, the preview shows only the title bar and an empty card area.
 */
@Preview
@Composable
fun PreviewStoryWidgetCircleCardList() {
    StoryWidgetCircleCardList(
        data = CustomLayoutObject.CustomLayoutData.CircleCardList(
            title = "角色卡",
            type = "circleCardList",
            items = emptyList(),
        )
    )
}

@Composable
fun StoryWidgetCircleCardList(
    modifier: Modifier = Modifier,
    data: CustomLayoutObject.CustomLayoutData.CircleCardList,
    onTitleClick: () -> Unit = {},
    onItemClick: (itemIndex: Int) -> Unit = {},
) {
    val screenWidthType = getScreenWidthType()
    Column(modifier = modifier) {
        // The more button is enabled whenever type is non-null and non-empty, and a null title is
        // drawn as an empty string.
        StoryWidgetTitleBar(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 8.dp),
            title = data.title ?: "",
            showMoreText = data.type.isNullOrEmpty().not(),
            onMoreClick = onTitleClick,
        )
        // The layout is decided once per composition from the width type, so the same data appears
        // as a two-row grid on narrow screens and as a single row elsewhere.
        if (isNarrow(screenWidthType)) {
            // Cards fill each column top to bottom, two per column, before starting the next
            // column. For example, five items give columns [spacer, spacer], [0, 1], [2, 3], [4,
            // spacer], [spacer].
            val maxItemInEachColumn = remember { 2 }
            FlowColumn(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                maxItemsInEachColumn = maxItemInEachColumn,
            ) {
                // A column of empty spacers on each side adds edge spacing inside the scroll
                (0..<maxItemInEachColumn).forEach { _ ->
                    Spacer(Modifier)
                }
                // A null items list draws no cards, only the spacers. The index passed to
                // onItemClick counts cards only, not the leading spacers.
                data.items?.forEachIndexed { index, cardItem ->
                    StoryWidgetCircleCardItem(
                        modifier = Modifier.clickable {
                            onItemClick(index)
                        },
                        viewInfo = cardItem,
                    )
                }
                (0..<maxItemInEachColumn).forEach { _ ->
                    Spacer(Modifier)
                }
            }
        } else {
            // The lazy row composes only visible cards. Its edge spacing comes from
            // contentPadding, not spacer items.
            LazyRow(
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // A null items list is treated as empty, so the row renders nothing.
                itemsIndexed(data.items ?: emptyList()) { index, cardItem ->
                    StoryWidgetCircleCardItem(
                        modifier = Modifier.clickable {
                            onItemClick(index)
                        },
                        viewInfo = cardItem,
                    )
                }
            }
        }
    }
}

/**
 * The circle and its caption share this width, which keeps the caption no wider than the image.
 */
val circleCardItemWidth = 96.dp

@Composable
fun StoryWidgetCircleCardItem(
    modifier: Modifier = Modifier,
    viewInfo: CustomLayoutObject.CustomLayoutData.CircleCardList.CardItem,
) {
    Column(
        modifier = modifier
            .width(circleCardItemWidth),
    ) {
        // Clipping comes before the background, so the fill color is painted as a circle. The
        // item's backgroundColor is parsed with the gray resource as the default.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .size(circleCardItemWidth)
                .background(
                    Color(
                        UiUtil.parseColorWithDefault(
                            viewInfo.backgroundColor,
                            colorResource(R.color.gray_EEEFEF).toArgb()
                        )
                    ),
                )
                .align(Alignment.CenterHorizontally),
        ) {
            // FillWidth scales the image to the circle's width. Any part taller than the box is
            // cut off by the circular clip.
            AsyncImage(
                model = viewInfo.imgUrl,
                contentDescription = null,
                modifier = Modifier.matchParentSize().align(Alignment.Center),
                contentScale = ContentScale.FillWidth,
            )
        }
        // The caption stays on one centered line. Longer titles end in an ellipsis within the card
        // width.
        StoryText(
            modifier = Modifier
                .width(circleCardItemWidth)
                .padding(4.dp)
                .align(Alignment.CenterHorizontally),
            text = viewInfo.title ?: "",
            color = colorResource(R.color.black_3B3A3A),
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
