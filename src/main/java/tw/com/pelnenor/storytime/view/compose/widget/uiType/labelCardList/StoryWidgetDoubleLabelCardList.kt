/*
 * Draws a section header above two horizontally scrolling rows of label cards, all built from one
 * DoubleLabelCardList. The item list is split by index parity: even positions fill the top row and
 * odd positions fill the bottom row. Both rows sit in a single scrolling column, so they move
 * together. A card tap reports that card's position in the original list through onItemClick. The
 * header icon, when shown, reports taps through onClick. The preview builds sample data so the
 * layout can be checked at phone width.
 */
package tw.com.pelnenor.storytime.view.compose.widget.uiType.labelCardList

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject
import tw.com.pelnenor.storytime.view.compose.widget.StoryText

/**
 * Horizontal padding in dp, shared by the header and the card column so that their left edges line
 * up at rest.
 */
private const val widgetDoubleLabelCardListPadding = 16

/**
 * 元件-雙層Label卡片列表Widget
 *
 * @param modifier 此容器的修飾符
 * @param data 元件資料
 * @param onClick 區塊圖示點擊事件
 * @param onItemClick 卡片點擊事件
 */
@Composable
fun StoryWidgetDoubleLabelCardList(
    modifier: Modifier = Modifier,
    data: CustomLayoutObject.CustomLayoutData.DoubleLabelCardList,
    onClick: () -> Unit = {},
    onItemClick: (Int) -> Unit = {}
) {
    // Stacks the header above the card area and keeps both aligned to the top-start corner.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Section
        Section(
            modifier = Modifier
                .padding(bottom = 8.dp)
                .padding(horizontal = widgetDoubleLabelCardListPadding.dp),
            data = data,
            onClick = onClick
        )

        // Items: even indices go to the first row, odd indices to the second
        val evenItems = data.items.filterIndexed { index, _ -> index % 2 == 0 }
        // With five items (indices 0 to 4), evenItems holds 0, 2 and 4, and oddItems holds 1 and
        // 3. The top row therefore always has the same number of cards as the bottom row, or one
        // more. An empty list gives two empty rows under the header.
        val oddItems = data.items.filterIndexed { index, _ -> index % 2 != 0 }

        // Wraps the scrolling column and anchors it to the top-start corner.
        Box(contentAlignment = Alignment.TopStart) {
            // The scroll is on the column rather than on each row, so both rows scroll as one
            // block. The padding comes after horizontalScroll, which puts it inside the scrolled
            // content: the leading 16dp moves out of view as the user scrolls.
            Column(
                modifier = Modifier
                    .horizontalScroll(rememberScrollState())
                    .padding(horizontal = widgetDoubleLabelCardListPadding.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Holds the even-index cards with 16dp gaps; each card keeps its own height,
                // aligned to the top.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    evenItems.forEach {
                        // The reported index comes from indexOf on the full list, not from the
                        // card's position in this row. For example, the third card here reports 4.
                        // If two items compare equal, both report the index of the first match.
                        StoryWidgetLabelCardItem(Modifier.clickable { onItemClick(data.items.indexOf(it)) }, it)
                    }
                }
                // Holds the odd-index cards; the 8dp column spacing separates this row from the
                // one above.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    oddItems.forEach {
                        // Maps back the same way, so the second card in this row reports index 3.
                        StoryWidgetLabelCardItem(Modifier.clickable { onItemClick(data.items.indexOf(it)) }, it)
                    }
                }
            }
        }
    }
}

/**
 * Section
 *
 * @param modifier 修飾符
 * @param data 資料
 * @param onClick 點擊操作
 */
@Composable
private fun Section(
    modifier: Modifier = Modifier,
    data: CustomLayoutObject.CustomLayoutData.DoubleLabelCardList,
    onClick: () -> Unit = {}
) {
    // The title takes weight 1f, so it fills the space left over by the 24dp icon. A long title is
    // cut to two lines with an ellipsis, and a null title shows as empty text.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // title
        StoryText(
            modifier = Modifier.weight(1f),
            text = data.title ?: "",
            color = colorResource(R.color.black_3B3A3A),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )

        // action icon
        if (data.type.isNullOrBlank().not()) {
            // This image appears only when data.type is neither null nor blank. It loads
            // data.iconPath, and a tap on it calls onClick.
            AsyncImage(
                model = data.iconPath,
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.CenterVertically)
                    .clickable(onClick = onClick)
            )
        }
    }
}

/**
 * Renders at 360dp wide on a Nexus 5 frame, showing the background but no system bars.
 */
@Preview(showBackground = true, device = Devices.NEXUS_5, widthDp = 360, showSystemUi = false)
@Composable
private fun PreviewStoryWidgetDoubleLabelCardList() {

    // Five items produce three cards in the top row and two in the bottom row. The second item
    // sets no covers or labels, so it renders with the CardItem defaults.
    val data4Preview = CustomLayoutObject.CustomLayoutData.DoubleLabelCardList(
        title = "雙層Label卡片列表",
        type = "labelCardList",
        items = listOf(
            CustomLayoutObject.CustomLayoutData.LabelCardList.CardItem(
                title = "卡片標題1",
                summary = "卡片摘要1",
                covers = listOf(
                    "cover1.jpg",
                    "cover2.jpg",
                    "cover3.jpg",
                    "cover4.jpg"
                ),
                labelTopEnd = CustomLayoutObject.CustomLayoutData.LabelCardList.CardLabel(
                    text = "頂部標籤1",
                    textColor = "#ffffff",
                    backgroundColor = "#654321"
                ),
                labelBottomStart = CustomLayoutObject.CustomLayoutData.LabelCardList.CardLabel(
                    text = "底部標籤1",
                    textColor = "#ffffff",
                    backgroundColor = "#123456"
                )
            ),
            CustomLayoutObject.CustomLayoutData.LabelCardList.CardItem(
                title = "卡片標題2",
                summary = "卡片摘要2"
            ),
            CustomLayoutObject.CustomLayoutData.LabelCardList.CardItem(
                title = "卡片標題3",
                summary = "卡片摘要3",
                covers = listOf(
                    "cover3.jpg",
                    "cover4.jpg"
                ),
                labelTopEnd = CustomLayoutObject.CustomLayoutData.LabelCardList.CardLabel(
                    text = "頂部標籤2",
                    textColor = "#ffffff",
                    backgroundColor = "#fedcba"
                ),
                labelBottomStart = CustomLayoutObject.CustomLayoutData.LabelCardList.CardLabel(
                    text = "底部標籤2",
                    textColor = "#ffffff",
                    backgroundColor = "#abcdef"
                )
            ),
            CustomLayoutObject.CustomLayoutData.LabelCardList.CardItem(
                title = "卡片標題4",
                summary = "卡片摘要4",
                covers = listOf(
                    "cover5.jpg",
                    "cover6.jpg"
                ),
                labelTopEnd = CustomLayoutObject.CustomLayoutData.LabelCardList.CardLabel(
                    text = "頂部標籤3",
                    textColor = "#ffffff",
                    backgroundColor = "#334455"
                ),
                labelBottomStart = CustomLayoutObject.CustomLayoutData.LabelCardList.CardLabel(
                    text = "底部標籤3",
                    textColor = "#ffffff",
                    backgroundColor = "#112233"
                )
            ),
            CustomLayoutObject.CustomLayoutData.LabelCardList.CardItem(
                title = "卡片標題5",
                summary = "卡片摘要5",
                covers = listOf(
                    "cover7.jpg",
                    "cover8.jpg"
                ),
                labelTopEnd = CustomLayoutObject.CustomLayoutData.LabelCardList.CardLabel(
                    text = "頂部標籤4",
                    textColor = "#ffffff",
                    backgroundColor = "#8899aa"
                ),
                labelBottomStart = CustomLayoutObject.CustomLayoutData.LabelCardList.CardLabel(
                    text = "底部標籤4",
                    textColor = "#ffffff",
                    backgroundColor = "#556677"
                )
            )
        )
    )

    // Both callbacks are empty, so taps in the preview do nothing.
    StoryWidgetDoubleLabelCardList(
        data = data4Preview,
        onClick = {},
        onItemClick = {}
    )
}
