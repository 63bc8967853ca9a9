/*
 * Shows a horizontally scrolling row of locally recorded story history, or an empty-state bubble
 * and picture when there is none. The item list and the pending media request both come from
 * StoryWidgetLocalHistoryViewModel, read through Mavericks state selectors. A tap reports only the
 * item's index to the view model. SetupMediaItemClick watches for the resulting
 * selectedMediaItemRequest, hands it to the caller's mediaItemClick, and then asks the view model
 * to consume it. Title, empty text and empty image come from the LocalHistory layout data, with
 * null replaced by an empty string.
 */
package tw.com.pelnenor.storytime.view.compose.widget.uiType.localHistory

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject
import tw.com.pelnenor.storytime.view.compose.widget.StoryBubbleView
import tw.com.pelnenor.storytime.view.compose.widget.StoryHorizontalPaddingSpacer
import tw.com.pelnenor.storytime.view.compose.widget.StoryProgressBar
import tw.com.pelnenor.storytime.view.compose.widget.StoryText
import tw.com.pelnenor.storytime.view.compose.widget.StoryVerticalPaddingSpacer
import tw.com.pelnenor.storytime.view.compose.widget.uiType.StoryWidgetTitleBar

//----------------------------------------------------------------------------------------------
// region: Preview

@Composable
@Preview
fun PreviewStoryWidgetLocalHistory() {
    // The preview uses a default-constructed LocalHistory, so any null title or empty-state field
    // is shown as an empty string.
    StoryWidgetLocalHistory(
        data = CustomLayoutObject.CustomLayoutData.LocalHistory()
    )
}

//----------------------------------------------------------------------------------------------
// region: Active

@Composable
fun StoryWidgetLocalHistory(
    modifier: Modifier = Modifier,
    data: CustomLayoutObject.CustomLayoutData.LocalHistory,
    onTitleClick: () -> Unit = {},
    mediaItemClick: (item: IncludeStoriesVO) -> Unit = {}
) {
    // The view model comes from mavericksViewModel, and only historyViewInfoItems is selected, so
    // this body recomposes when that list changes rather than on every state change.
    val viewModel = mavericksViewModel<StoryWidgetLocalHistoryViewModel, StoryWidgetLocalHistoryState>()
    val itemsState = viewModel.collectAsState(StoryWidgetLocalHistoryState::historyViewInfoItems)

    // This is set up before the layout so that a pending request is delivered whichever branch
    // renders below.
    SetupMediaItemClick(
        viewModel = viewModel,
        mediaItemClick = mediaItemClick
    )

    Column(
        modifier = modifier
            .fillMaxWidth()
    ) {
        val items = itemsState.value
        // An empty list swaps the whole widget for the placeholder, with no title bar and no row,
        // capped at 800dp wide and centred.
        if (items.isEmpty()) {
            StoryWidgetLocalHistoryEmpty(
                modifier = Modifier
                    .widthIn(max = 800.dp)
                    .align(Alignment.CenterHorizontally),
                emptyDesc = data.emptyDescription ?: "",
                emptyImagePath = data.emptyImagePath ?: ""
            )
        } else {
            // isItemCountVisible is always true here, because this branch only runs for a
            // non-empty list.
            StoryWidgetTitleBar(
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                title = data.title ?: "",
                showMoreText = items.isNotEmpty(),
                onMoreClick = onTitleClick
            )
            StoryVerticalPaddingSpacer(8.dp)
            // Items report their position rather than the story object; the view model turns that
            // index into a media request.
            StoryWidgetLocalHistoryItems(
                items = items,
                onItemClick = viewModel::onHistoryItemClick
            )
        }
    }
}


@Composable
fun StoryWidgetLocalHistoryItems(
    modifier: Modifier = Modifier,
    items: List<StoryWidgetLocalHistoryItemViewInfo>,
    onItemClick: (index: Int) -> Unit
) {
    // spacedBy puts 16dp between every child, including the two zero-width spacers at the ends, so
    // the first and last items get a 16dp inset that scrolls with the content.
    Row(
        modifier = modifier
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        StoryHorizontalPaddingSpacer(0.dp)
        items.forEachIndexed { index, item ->
            StoryWidgetLocalHistoryItem(
                modifier = Modifier
                    .clickable {
                        // The index is the item's position in the list as displayed, so it only
                        // matches if the view model still holds the same list order.
                        onItemClick(index)
                    },
                viewInfo = item
            )
        }
        StoryHorizontalPaddingSpacer(0.dp)
    }
}

@Composable
fun StoryWidgetLocalHistoryEmpty(modifier: Modifier = Modifier, emptyDesc: String, emptyImagePath: String) {
    // The bubble has weight 1f, so it takes whatever width is left after the fixed 88dp image.
    Row(
        modifier = modifier.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // bubble area
        StoryBubbleView(
            modifier = Modifier.weight(1f),
            text = emptyDesc
        )
        AsyncImage(
            model = emptyImagePath,
            contentDescription = null,
            modifier = Modifier.size(88.dp),
            contentScale = ContentScale.FillHeight
        )
    }
}

@Composable
fun SetupMediaItemClick(
    viewModel: StoryWidgetLocalHistoryViewModel,
    mediaItemClick: (item: IncludeStoriesVO) -> Unit = {}
) {
    val mediaItemRequestState = viewModel.collectAsState(StoryWidgetLocalHistoryState::selectedMediaItemRequest)
    // Keying on the request value restarts the effect each time a new request appears. A null
    // value does nothing. The callback runs first and the request is consumed afterwards, so each
    // request reaches mediaItemClick once.
    LaunchedEffect(mediaItemRequestState.value) {
        mediaItemRequestState.value
            ?.let {
                mediaItemClick(it)
                viewModel.consumeMediaItemRequest()
            }
    }
}
// endregion
//----------------------------------------------------------------------------------------------

//----------------------------------------------------------------------------------------------
// region: StoryWidgetLocalHistoryItem
@Composable
@Preview
fun PreviewStoryWidgetLocalHistoryItem() {
    // The sample item uses durationPercent 0.5f to preview a progress bar partway filled.
    StoryWidgetLocalHistoryItem(
        viewInfo = StoryWidgetLocalHistoryItemViewInfo(
            title = "Title",
            imagePath = "https://picsum.photos/200/300",
            durationPercent = 0.5f
        )
    )
}

/**
 * 單一播放紀錄項目
 */
@Composable
fun StoryWidgetLocalHistoryItem(modifier: Modifier = Modifier, viewInfo: StoryWidgetLocalHistoryItemViewInfo) {
    // Every item is fixed at 152dp wide, so the square cover below is 152 by 152dp and the row's
    // scroll length grows with the item count.
    Column(
        modifier = modifier
            .width(152.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AsyncImage(
            model = viewInfo.imagePath,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(16.dp)),
        )
        StoryVerticalPaddingSpacer(4.dp)
        // The bar spans the full 152dp width and is drawn from durationPercent, the same fraction
        // the preview sets to 0.5f.
        StoryProgressBar(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp),
            viewInfo.durationPercent,
        )
        // Long titles are cut to two lines with an ellipsis, which keeps item heights bounded
        // inside the top-aligned row.
        StoryText(
            modifier = Modifier.padding(4.dp),
            text = viewInfo.title,
            color = colorResource(R.color.black_3B3A3A),
            fontSize = 14.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }
}
// endregion
//----------------------------------------------------------------------------------------------
