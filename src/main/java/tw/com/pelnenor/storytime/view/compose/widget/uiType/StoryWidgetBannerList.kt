/*
 * Renders a horizontally swipeable row of banners from a CustomLayoutData.BannerList, each showing
 * an image above an optional pill-shaped label and a one-line title. StoryWidgetBannerList sizes
 * every page from the screen width. It turns each item's nullable fields into plain strings and
 * colors and passes them to StoryWidgetBannerItem. StoryWidgetBannerItem draws the label through
 * StoryWidgetBannerLabel only when the label text is not empty. Clicks report the page index
 * through onItemClick, and the preview functions render each piece with empty or sample data.
 */
package tw.com.pelnenor.storytime.view.compose.widget.uiType

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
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
import tw.com.pelnenor.storytime.view.compose.widget.StoryText

/**
 * Upper bound on a page's width, so banners stop growing on wide screens.
 */
private val StoryWidgetBannerMaxWidth = 360.dp
/**
 * Serves both as the gap between pages and as the unit in the banner width formula.
 */
private val StoryWidgetBannersPadding = 16.dp

@Composable
@Preview
fun PreviewStoryWidgetBannerList() {
    StoryWidgetBannerList(
        viewInfo = CustomLayoutData.BannerList(
            items = listOf()
        )
    )
}

// Screen width minus three paddings, capped at the maximum banner width
private fun getBannerWidth(screenWidth: Dp): Dp {
    // Three paddings equal the 16dp content padding on each side plus the 16dp page spacing. A
    // 400dp screen gives 400 - 48 = 352dp, which is under the cap. A 420dp screen gives 372dp, so
    // 360dp is used instead.
    val padding = StoryWidgetBannersPadding * 3
    val defaultWidth = screenWidth - padding
    return if (defaultWidth > StoryWidgetBannerMaxWidth)
        StoryWidgetBannerMaxWidth
    else
        defaultWidth
}

@Composable
fun StoryWidgetBannerList(
    modifier: Modifier = Modifier,
    viewInfo: CustomLayoutData.BannerList,
    onItemClick: (Int) -> Unit = {},
) {
    val screenWidth = LocalConfiguration.current.screenWidthDp
    // The width is computed once and remembered without a key, so a later change in screenWidthDp
    // within the same composition does not recompute it.
    val bannerWidth = remember { mutableStateOf(getBannerWidth(screenWidth.dp)) }
    val mModifier = modifier.padding(vertical = 16.dp)
    // The page count is read through a lambda, so it follows the current size of items; an empty
    // list gives a pager with no pages.
    val pagerState = rememberPagerState(pageCount = { viewInfo.items.size })
    HorizontalPager(
        state = pagerState,
        modifier = mModifier,
        contentPadding = PaddingValues(horizontal = 16.dp),
        pageSize = PageSize.Fixed(bannerWidth.value),
        pageSpacing = StoryWidgetBannersPadding,
        pageContent = { index ->
            val item = viewInfo.items[index]
            StoryWidgetBannerItem(
                modifier = Modifier.clickable {
                    // Reports the position in viewInfo.items, not any identifier from the item.
                    onItemClick(index)
                },
                imagePath = item.imagePath ?: "",
                title = item.title ?: "",
                labelText = item.label?.text ?: "",
                labelTextColor = Color(
                    UiUtil.parseColorWithDefault(
                        color = item.label?.textColor,
                        defaultColor = colorResource(R.color.white_ffffff).toArgb()
                    )
                ),
                labelBackgroundColor = Color(
                    UiUtil.parseColorWithDefault(
                        color = item.label?.backgroundColor,
                        defaultColor = colorResource(R.color.colorAccent).toArgb()
                    )
                )
            )
        }
    )
}

@Composable
@Preview
fun PreviewStoryWidgetBannerItem() {
    StoryWidgetBannerItem()
}

@Composable
fun StoryWidgetBannerItem(
    modifier: Modifier = Modifier,
    imagePath: String = "",
    title: String = "",
    labelText: String = "",
    labelTextColor: Color = colorResource(id = R.color.white_ffffff),
    labelBackgroundColor: Color = colorResource(id = R.color.colorAccent)
){
    Column(
        modifier = modifier
    ) {
        // FillWidth stretches the image to the column width and lets its height follow the image's
        // aspect ratio, with corners clipped to 16dp; an empty imagePath is still passed as the
        // model.
        AsyncImage(
            model = imagePath,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp)),
            contentScale = ContentScale.FillWidth
        )
        Row(
            modifier = Modifier.padding(top=4.dp)
        ) {
            // Without label text, no label is drawn and the title starts at the row's left edge.
            if (labelText.isNotEmpty()) {
                StoryWidgetBannerLabel(
                    modifier = Modifier
                        .padding(vertical = 2.dp)
                        .padding(end = 8.dp)
                        .align(Alignment.CenterVertically),
                    text = labelText,
                    textColor = labelTextColor,
                    backgroundColor = labelBackgroundColor
                )
            }
            // weight(1f) gives the title whatever width the label leaves, and long titles are cut
            // to one line with an ellipsis.
            StoryText(
                text = title,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                fontSize = 16.sp,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(1f),
                fontWeight = FontWeight.Medium
            )
        }
    }
}

@Composable
@Preview
fun PreviewStoryWidgetBannerLabel() {
    StoryWidgetBannerLabel(
        text = "Banner Label"
    )
}

@Composable
fun StoryWidgetBannerLabel(
    modifier: Modifier = Modifier,
    text: String = "",
    textColor: Color = colorResource(id = R.color.white_ffffff),
    backgroundColor: Color = colorResource(id = R.color.colorAccent)
) {
    // The background is applied before the padding, so the pill color covers the padded area
    // around the text.
    Box(
        modifier = modifier
            .background(
                color = backgroundColor,
                shape = CircleShape
            )
            .padding(vertical = 2.dp, horizontal = 8.dp)
    ) {
        StoryText(
            text = text,
            color = textColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.align(Alignment.Center)
        )
    }
}
