/*
 * Renders a title bar over a horizontally scrolling row of cards built from a BulletCardList. The
 * list composable works out a card width cap from the screen width, then hands each item to the
 * card composable along with a click handler that carries the item's index. Each card stacks a
 * cropped image above a colored panel, which holds an optional one-line title and up to five
 * one-line bullets. The row takes the height of its tallest card, and every card stretches to that
 * height.
 */
package tw.com.pelnenor.storytime.view.compose.widget.uiType

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject.CustomLayoutData
import tw.com.pelnenor.storytime.view.compose.widget.StoryBullet
import tw.com.pelnenor.storytime.view.compose.widget.StoryText

private val WidgetVerticalCardListMaxWidth: Dp = 360.dp
private val WidgetVerticalCardListPadding: Dp = 16.dp

@Preview
@Composable
fun PreviewStoryWidgetBulletCardList() {
    StoryWidgetBulletCardList(
        data = CustomLayoutData.BulletCardList(title = "Title", "BulletCardList")
    )
}

/**
 * Takes away three paddings (48dp) from the screen width and caps the result at 360dp. For
 * example, a 360dp screen gives 312dp, while a 600dp screen gives 552dp, which is then capped to
 * 360dp.
 */
private fun getBulletCardWidth(screenWidth: Dp): Dp {
    val reslt = (screenWidth - (WidgetVerticalCardListPadding * 3))

    if (reslt > WidgetVerticalCardListMaxWidth) return WidgetVerticalCardListMaxWidth

    return reslt
}

/**
 * CardList
 */
@Composable
fun StoryWidgetBulletCardList(
    modifier: Modifier = Modifier,
    data: CustomLayoutData.BulletCardList,
    onClick: () -> Unit = {},
    onItemClick: (Int) -> Unit = {},
) {
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // The width is worked out once on first composition and remembered without a key, so it keeps
    // its first value for as long as this composable stays composed.
    val cardListWidth = remember { mutableStateOf(getBulletCardWidth(screenWidth)) }

    Column(
        modifier = modifier,
    ) {
        StoryWidgetTitleBar(
            title = data.title ?: "",
            modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 8.dp),
            showMoreText = data.type.isNullOrEmpty().not()
        ) {
            onClick()
        }

        // IntrinsicSize.Max gives the row the height of its tallest card, and each card's
        // fillMaxHeight then stretches the shorter cards to match. Because of horizontalScroll,
        // cards can run past the screen edge.
        Row(
            modifier = Modifier.height(IntrinsicSize.Max).horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The empty spacers at both ends, together with spacedBy(16dp), leave a 16dp gap
            // before the first card and after the last.
            Spacer(modifier = Modifier)

            // When items is null, no cards are drawn. The index given to onItemClick is the card's
            // position in items.
            data.items?.forEachIndexed { index, cardData ->
                StoryWidgetBulletCardItem(modifier = Modifier.fillMaxHeight().widthIn(max = cardListWidth.value).fillMaxWidth().clickable { onItemClick(index) }, viewInfo = cardData)
            }

            Spacer(modifier = Modifier)
        }
    }
}

@Preview
@Composable
fun PreviewStoryWidgetBulletCardItem() {
    StoryWidgetBulletCardItem(viewInfo = CustomLayoutData.BulletCardList.CardItem(title = "Title", items = emptyList()))
}

@Composable
fun StoryWidgetBulletCardItem(
    modifier: Modifier = Modifier,
    viewInfo: CustomLayoutData.BulletCardList.CardItem,
) {
    // Show at most five bullet lines per card
    val data = remember(viewInfo.items) {
        (viewInfo.items ?: listOf()).take(5)
    }

    Column(
        modifier = modifier.clip(RoundedCornerShape(16.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The image fills the card width at a fixed 177dp height and is cropped to fit.
        AsyncImage(
            model = viewInfo.imagePath,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(177.dp),
            contentScale = ContentScale.Crop,
        )

        // weight(1f) lets this panel take all the height left below the image, so on a stretched
        // card the colored background reaches the bottom. The color comes from backgroundColor,
        // with the white color resource passed as the default. The background is applied before
        // the padding, so the padded area is colored too.
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f).background(Color(UiUtil.parseColorWithDefault(viewInfo.backgroundColor, colorResource(R.color.white).toArgb()))).padding(horizontal = 12.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The title is shown only when it is non-null and non-empty, and it is cut to one line
            // with an ellipsis.
            if (viewInfo.title.isNullOrEmpty().not()) {
                StoryText(
                    text = viewInfo.title ?: "",
                    fontWeight = FontWeight.Medium,
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }

            // Each bullet is cut to one line, so at most five short lines appear under the title.
            data.forEach {
                StoryBullet(
                    text = it,
                    fontSize = 14.sp,
                    textColor = colorResource(R.color.black_3B3A3A),
                    maxLines = 1,
                    textOverflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
