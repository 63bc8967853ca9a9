/*
 * Renders a titled block of label cards from a LabelCardList: a title bar on top, then either an
 * empty-state row (image plus speech bubble) or a horizontally scrolling row of fixed-width cards.
 * StoryWidgetLabelCardList picks the branch by whether items is empty, forwards title clicks to
 * onTitleClick, and reports a tapped card to onItemClick by its index in items. Each card stacks a
 * square cover image with up to two corner labels above a title and an optional summary. Label
 * colors are parsed from hex strings through UiUtil, with the white color resource passed as the
 * default.
 */
package tw.com.pelnenor.storytime.view.compose.widget.uiType.labelCardList

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject.CustomLayoutData.LabelCardList
import tw.com.pelnenor.storytime.view.compose.widget.BubbleDirection
import tw.com.pelnenor.storytime.view.compose.widget.StoryBubbleView
import tw.com.pelnenor.storytime.view.compose.widget.StoryCoversImage
import tw.com.pelnenor.storytime.view.compose.widget.StoryText
import tw.com.pelnenor.storytime.view.compose.widget.uiType.StoryWidgetTitleBar

@Preview
@Composable
fun PreviewStoryWidgetLabelCardList() {
    // The first card sets covers and both labels while the other two omit them, so one preview
    // shows cards with and without labels.
    StoryWidgetLabelCardList(
        modifier = Modifier.background(colorResource(R.color.white)),
        data = LabelCardList(
            "\u5c08\u8f2f\u5361",
            "labelCardList",
            items = listOf(
                LabelCardList.CardItem(
                    "\u5c08\u8f2f\u540d\u7a31\u5c08\u8f2f\u540d\u7a31\u5c08\u8f3c\u540d\u7a31\u5c08\u8f3c\u540d\u7a31\u5c08\u8f3c\u540d\u7a31\u5c08\u8f3c\u540d\u7a31",
                    "\u5c08\u8f3c\u7c21\u4ecb",
                    listOf("", "", "", ""),
                    LabelCardList.CardLabel("\u5c08\u8f3c\u6a19\u7c64", "#ffffff", "#123456"),
                    LabelCardList.CardLabel("\u5c08\u8f3c\u6a19\u7c64", "#ffffff", "#123456")
                ),
                LabelCardList.CardItem(
                    "\u5c08\u8f3c\u540d\u7a31\u5c08\u8f3c\u540d\u7a31\u5c08\u8f3c\u540d\u7a31\u5c08\u8f3c\u540d\u7a31\u5c08\u8f3c\u540d\u7a31\u5c08\u8f3c\u540d\u7a31",
                    "\u5c08\u8f3c\u7c21\u4ecb"
                ),
                LabelCardList.CardItem(
                    "\u5c08\u8f3c\u540d\u7a31\u5c08\u8f3c\u540d\u7a31\u5c08\u8f3c\u540d\u7a31\u5c08\u8f3c\u540d\u7a31\u5c08\u8f3c\u540d\u7a31\u5c08\u8f3c\u540d\u7a31",
                    "\u5c08\u8f3c\u7c21\u4ecb"
                ),
            )
        )
    )
}

//region StoryWidgetLabelCardList

@Composable
fun StoryWidgetLabelCardList(modifier: Modifier = Modifier,
                             data: LabelCardList,
                             onTitleClick: () -> Unit = {},
                             onItemClick: (Int) -> Unit = {}) {
    // The children are laid out top to bottom, so the title bar always sits above either the empty
    // state or the card row.
    Column(modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // A null title is shown as an empty string, and the title button is enabled only when
        // data.type is neither null nor empty.
        StoryWidgetTitleBar(modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 8.dp),
            title = data.title ?: "",
            btnIcon = data.iconPath,
            showMoreText = !data.type.isNullOrEmpty(),
            onMoreClick = onTitleClick)
        // An empty items list switches to the empty state, where a null image path or a null
        // description falls back to an empty string.
        if (data.items.isEmpty()) {
            StoryWidgetLabelCardEmpty(imagePath = data.emptyImagePath ?: "",
                description = data.emptyDescription ?: "")
        } else {
            StoryWidgetLabelCardRow(items = data.items, onItemClick = onItemClick)
        }
    }
}

@Composable
fun StoryWidgetLabelCardEmpty(modifier: Modifier = Modifier,
                              imagePath: String = "",
                              description: String = "") {
    // Because widthIn(max = 800.dp) comes before fillMaxWidth, the row fills the screen width but
    // stops at 800dp on wide screens. The 16dp padding is then taken from inside that width.
    Row(modifier = modifier
        .widthIn(max = 800.dp)
        .fillMaxWidth()
        .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
        // The image has a fixed width of 86dp, and FillWidth scales its height to keep the
        // picture's aspect ratio.
        AsyncImage(model = imagePath,
            contentDescription = null,
            modifier = Modifier.width(86.dp),
            contentScale = ContentScale.FillWidth)
        // weight(1f) gives the bubble all the width that is left after the 86dp image.
        StoryBubbleView(Modifier.weight(1f),
            BubbleDirection.RIGHT,
            description)
    }
}

@Composable
fun StoryWidgetLabelCardRow(items: List<LabelCardList.CardItem>,
                            onItemClick: (Int) -> Unit) {
    // horizontalScroll lets the cards run past the screen edge, and spacedBy puts 16dp between
    // every pair of children.
    Row(modifier = Modifier
        .fillMaxWidth()
        .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top) {
        // The two empty spacers have zero size, so the spacedBy gaps next to them act as 16dp
        // leading and trailing margins. For example, three cards give five children and four gaps,
        // and the outer two gaps become the edge margins.
        Spacer(modifier = Modifier)
        // The index is the card's position in items, so a handler can look up data.items[index]
        // directly.
        items.forEachIndexed { index, item -> StoryWidgetLabelCardItem(
            modifier = Modifier.clickable { onItemClick(index) },
            viewInfo = item) }
        Spacer(modifier = Modifier)
    }
}

@Composable
fun StoryWidgetLabelCardItem(modifier: Modifier = Modifier,
                             viewInfo: LabelCardList.CardItem) {
    // The caller's modifier, which carries clickable, is applied before width(152.dp), so the
    // whole 152dp card column responds to taps.
    Column(modifier = modifier.width(152.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Box(contentAlignment = Alignment.TopStart) {
            // With fillMaxWidth and aspectRatio(1f) the cover is a 152 by 152dp square, and clip
            // rounds its corners to 16dp. Null covers are passed on as an empty list.
            StoryCoversImage(modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .fillMaxWidth()
                .aspectRatio(1f),
                list = viewInfo.covers ?: emptyList())
            // A label is drawn only when it exists and its text has non-whitespace characters.
            // This one is aligned to the cover's top-end corner, and the next to its bottom-start
            // corner.
            viewInfo.labelTopEnd?.takeIf { !it.text.isNullOrBlank() }?.let {
                StoryWidgetLabelCardLabel(modifier = Modifier.align(Alignment.TopEnd),
                    labelViewInfo = it)
            }
            viewInfo.labelBottomStart?.takeIf { !it.text.isNullOrBlank() }?.let {
                StoryWidgetLabelCardLabel(modifier = Modifier.align(Alignment.BottomStart),
                    labelViewInfo = it)
            }
        }
        Column(modifier = Modifier
            .padding(4.dp)
            .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            // A null title shows as empty text and is cut to two lines with an ellipsis.
            StoryText(modifier = Modifier.fillMaxWidth(),
                text = viewInfo.title ?: "",
                color = colorResource(R.color.black_3B3A3A),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis)
            // The summary line appears only when the summary is non-null and not blank, and it is
            // limited to one line.
            viewInfo.summary?.takeIf { it.isNotBlank() }?.apply {
                StoryText(modifier = Modifier.fillMaxWidth(),
                    text = this,
                    color = colorResource(R.color.gray_666464),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis)
            }
        }
    }
}

/**
 * The default shape rounds only the top-end and bottom-start corners, so the label's square
 * corners sit flush in the cover's corner. Shadow and background use the same shape so that the
 * shadow matches the fill. Padding comes after the background, which keeps the 8dp by 2dp inset
 * inside the colored area. Both the background and the text color are parsed from the label's hex
 * strings, with the white resource passed as the default.
 */
@Composable
fun StoryWidgetLabelCardLabel(modifier: Modifier = Modifier,
                              shape: RoundedCornerShape = RoundedCornerShape(topEnd = 16.dp,
                                                                             bottomStart = 16.dp),
                              labelViewInfo: LabelCardList.CardLabel) {
    StoryText(
        modifier = modifier
            .shadow(elevation = 3.dp, shape = shape)
            .background(
                color = Color(
                    UiUtil.parseColorWithDefault(
                        color = labelViewInfo.backgroundColor,
                        defaultColor = colorResource(R.color.white).toArgb())
                ),
                shape = shape
            )
            .padding(horizontal = 8.dp, vertical = 2.dp),
        text = labelViewInfo.text ?: "",
        color = Color(
            UiUtil.parseColorWithDefault(
                color = labelViewInfo.textColor,
                defaultColor = colorResource(R.color.white).toArgb())
        ),
        fontSize = 11.sp,
        fontWeight = FontWeight.Medium,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis)
}

//endregion
