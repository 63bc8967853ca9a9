/*
 * Renders a titled, horizontally scrolling row of image cards from an ImageCardList, plus a
 * preview with one sample card. StoryWidgetImageCardList puts a title bar above the row and turns
 * each entry of data.items into a StoryWidgetImageCardItem. A tap on a card calls onItemClick with
 * that card's position in data.items, while onClick is handed only to the title bar. Each card
 * shows its image in a square box of the chosen width, then a one-line centered title and an
 * optional one-line summary.
 */
package tw.com.pelnenor.storytime.view.compose.widget.uiType

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject.CustomLayoutData
import tw.com.pelnenor.storytime.view.compose.widget.StoryText

@Preview(showBackground = true)
@Composable
fun PreviewStoryWidgetImageCardList() {
    val modifier: Modifier = Modifier
    // The sample has a non-empty type, so the preview passes isViewAllVisible as true, and its
    // long title shows the one-line ellipsis.
    val list: CustomLayoutData.ImageCardList = CustomLayoutData.ImageCardList(
        title = "專輯卡",
        type = "labelCardList",
        items = listOf(
            CustomLayoutData.ImageCardList.CardItem(
                title = "專輯名稱專輯名稱專輯名稱專輯名稱專輯名稱專輯名稱",
                summary = "專輯簡介",
                imagePath = "https://example.com/image1.jpg"
            )
        )
    )
    StoryWidgetImageCardList(
        modifier = modifier,
        data = list,
        onClick = {},
        onItemClick = {}
    )
}

@Composable
fun StoryWidgetImageCardList(
    modifier: Modifier = Modifier,
    data: CustomLayoutData.ImageCardList,
    onClick: () -> Unit = {},
    onItemClick: (Int) -> Unit = {}
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
            // A null title becomes an empty string. isViewAllVisible is true only when type is
            // neither null nor empty: "labelCardList" gives true, while null or "" gives false.
            StoryWidgetTitleBar(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 8.dp),
                title = data.title ?: "",
                showMoreText = (data.type?.isNotEmpty() == true),
                onMoreClick = onClick
            )
        // rememberScrollState keeps the scroll offset across recompositions. spacedBy(16.dp) puts
        // a 16.dp gap between every pair of children, and the two spacers count as children.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // This zero-size Spacer and the one at the end hold no content of their own. Through
            // spacedBy they add a 16.dp gap before the first card and after the last one, which
            // lines the row up with the title bar's 16.dp horizontal padding.
            Spacer(modifier = Modifier)
            // When items is null or empty, only the two spacers are laid out. The index is the
            // list position, so tapping the only sample card calls onItemClick(0).
            data.items?.forEachIndexed { index, item ->
                StoryWidgetImageCardItem(
                    modifier = Modifier.clickable {
                        onItemClick(index)
                    },
                    viewInfo = item
                )
            }
            Spacer(modifier = Modifier)
        }
    }
}

/**
 * width.dp sets both the card column's width and the image box's side length. The image is
 * therefore square, and the title and summary are held to the same width.
 */
@Composable
fun StoryWidgetImageCardItem(
    modifier: Modifier,
    width: ImageCardListWidth = ImageCardListWidth.Wide,
    viewInfo: CustomLayoutData.ImageCardList.CardItem,
    showSummary: Boolean = true
) {
    Column(
        modifier = modifier.width(width.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // matchParentSize makes the image fill this width.dp square. With ContentScale.FillWidth,
        // an image taller than it is wide is scaled to the box width, and whatever extends past
        // the box's clip is cut off.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .size(width.dp)
                .align(Alignment.CenterHorizontally),
            contentAlignment = Alignment.TopStart
        ) {
            AsyncImage(
                model = viewInfo.imagePath,
                contentDescription = null,
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .matchParentSize()
                    .align(Alignment.Center),
                contentScale = ContentScale.FillWidth
            )
        }
        Column(
            modifier = Modifier
                .padding(4.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null title shows as empty text. Longer titles are cut to one line ending in an
            // ellipsis.
            StoryText(
                modifier = Modifier.fillMaxWidth(),
                text = viewInfo.title ?: "",
                color = colorResource(id = R.color.black_3B3A3A),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis
            )
            // The summary row is drawn only when showSummary is true and the summary contains at
            // least one non-whitespace character. A null summary or "  " skips it, and the card
            // keeps only its title.
            if (showSummary && !viewInfo.summary.isNullOrBlank()) {
                StoryText(
                    modifier = Modifier.fillMaxWidth(),
                    text = viewInfo.summary ?: "",
                    color = colorResource(id = R.color.gray_666464),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    maxLines = 1,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
