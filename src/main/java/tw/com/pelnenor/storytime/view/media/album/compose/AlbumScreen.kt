/*
 * Draws the album page in Compose purely from state objects and callbacks; it holds no state of
 * its own. AlbumScreen stacks a collapsing header, a tab row and a pager. Page 0 is a lazy list of
 * the total duration, the story rows and the recommendations; any other page is the scrolling
 * introduction. The tabs and the pager share the caller's PagerState, so the selected tab follows
 * the visible page, while a tab click only reports its index to onClickTab for the caller to
 * scroll. Each story row carries its own drop-down menu whose open state comes from its
 * StoryUiState, so opening and closing the menu go through the caller.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.view.compose.widget.media.StoryDropDownMenuLayout
import tw.com.pelnenor.storytime.view.media.album.compose.state.AlbumUiState
import tw.com.pelnenor.storytime.view.media.album.compose.state.RecommendationUiState
import tw.com.pelnenor.storytime.view.media.album.compose.state.StoryListUiState
import tw.com.pelnenor.storytime.view.media.album.compose.state.StoryUiState

// Album page: the collapsing header, the tabs, and a pager with the story list and the introduction.
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AlbumScreen(
    modifier: Modifier = Modifier,
    isPlaying: Boolean,
    uiState: AlbumUiState,
    storyListUiState: StoryListUiState,
    pagerState: PagerState,
    onClickShareAlbum: () -> Unit,
    onClickTab: (Int) -> Unit,
    onClickBackButton: () -> Unit,
    onItemClick: (StoryUiState) -> Unit,
    onRecommendationClick: (RecommendationUiState) -> Unit,
    onItemMoreClick: (StoryUiState) -> Unit,
    onPlayButtonClick: () -> Unit,
    onAddButtonClick: () -> Unit,
    onMenuDismissRequest: () -> Unit,
    onDownloadMenuItemClick: (StoryUiState) -> Unit,
    onDeleteDownloadMenuItemClick: (StoryUiState) -> Unit,
    onAddToPlaylistMenuItemClick: (StoryUiState) -> Unit,
    onDownloadAlbumClick: () -> Unit,
) {
    // The caller's modifier applies to the outer Column only; every inner piece starts from a
    // fresh Modifier.
    Column(modifier = modifier.fillMaxSize()) {
        // The header takes the cover and title as well as the play state and the play and add
        // callbacks, so these controls are wired here rather than into the pager below.
        CollapsingToolbar(
            coverImageUrl = uiState.coverImageUrl,
            isShareAlbumEnable = uiState.isShareAlbumEnable,
            onClickBackButton = onClickBackButton,
            onDownloadAlbumClick = onDownloadAlbumClick,
            onClickShareAlbum = onClickShareAlbum,
            albumTitle = uiState.albumTitle,
            playing = isPlaying,
            onPlayButtonClick = onPlayButtonClick,
            onAddButtonClick = onAddButtonClick,
        )
        // The indicator follows pagerState.currentPage, so swiping moves it. currentPage must be a
        // valid index into tabTitles, or no tab matches the selection.
        TabRow(selectedTabIndex = pagerState.currentPage) {
            // tabTitles holds string resource ids, each resolved through stringResource; a tab's
            // index is the pager page it stands for.
            uiState.tabTitles.forEachIndexed { index, title ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = { onClickTab(index) },
                    text = { Text(text = stringResource(title), fontSize = 17.sp, fontWeight = FontWeight.Medium) },
                )
            }
        }
        // weight(1f) gives the pager the height left under the header and the tabs. Every page
        // other than 0 renders the introduction, so a third page would show it again.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
            if (page == 0) {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // The total duration is the first item of the list, so it scrolls away
                    // together with the stories.
                    item {
                        Text(
                            modifier = Modifier.padding(16.dp),
                            text = storyListUiState.totalDuration,
                            color = colorResource(R.color.gray_3B3A3A),
                            fontSize = 14.sp,
                            fontFamily = storyAppFontFamily,
                        )
                    }
                    // Each row's lambdas close over that row's story, so the menu actions report
                    // which story was picked. No keys are given, so rows are tracked by position.
                    items(storyListUiState.stories) { story ->
                        StoryElementRow(
                            story = story,
                            onClick = { onItemClick(story) },
                            onMoreClick = { onItemMoreClick(story) },
                            onMenuDismissRequest = onMenuDismissRequest,
                            onAddToPlaylistMenuItemClick = { onAddToPlaylistMenuItemClick(story) },
                            onDeleteDownloadMenuItemClick = { onDeleteDownloadMenuItemClick(story) },
                            onDownloadMenuItemClick = { onDownloadMenuItemClick(story) },
                        )
                    }
                    // Recommendations follow the last story in the same LazyColumn and share its
                    // scroll, so they are reached only by scrolling past every story.
                    items(storyListUiState.recommendations) { recommendation ->
                        RecommendationElement(recommendation) { onRecommendationClick(recommendation) }
                    }
                }
            } else {
                // verticalScroll comes before padding, so the 16 dp padding scrolls along with the
                // text instead of staying fixed around it.
                Text(
                    modifier = Modifier.verticalScroll(rememberScrollState()).padding(16.dp),
                    text = uiState.introduction,
                    fontSize = 15.sp,
                    fontFamily = storyAppFontFamily,
                )
            }
        }
    }
}

// The album title above the play and add-to-playlist buttons.
@Composable
fun PlayViewHeader(
    modifier: Modifier = Modifier,
    albumTitle: String,
    playing: Boolean,
    onPlayButtonClick: () -> Unit,
    onAddButtonClick: () -> Unit,
) {
    Column(modifier = modifier.padding(vertical = 12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The title is capped at two lines with an ellipsis, so a long title cannot push the
        // buttons further down.
        Text(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            text = albumTitle,
            fontSize = 20.sp,
            fontFamily = storyAppFontFamily,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        // Arguments are positional: play state, then the play callback, then the add callback.
        PlayerButtonView(playing, onPlayButtonClick, onAddButtonClick)
    }
}

// A rounded play/pause button taking the width, then the add-to-playlist button.
@Composable
fun PlayerButtonView(
    isPlaying: Boolean,
    onPlayButtonClick: () -> Unit,
    onAddButtonClick: () -> Unit,
) {
    // The play button takes all the width left beside the fixed-size add icon button.
    Row(modifier = Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Button(
            onClick = onPlayButtonClick,
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(R.color.colorAccent),
                contentColor = colorResource(R.color.white),
            ),
        ) {
            // The icon and the label below both switch on isPlaying: pause while playing, play
            // otherwise.
            Icon(
                painter = painterResource(if (isPlaying) R.drawable.ic_svg_album_pause else R.drawable.ic_svg_album_play),
                contentDescription = null,
                modifier = Modifier.size(32.dp),
            )
            Text(
                text = stringResource(if (isPlaying) R.string.album_pause else R.string.album_play),
                fontSize = 17.sp,
                fontFamily = storyAppFontFamily,
            )
        }
        IconButton(onClick = onAddButtonClick) {
            Icon(
                painter = painterResource(R.drawable.ic_svg_album_add_list),
                contentDescription = "",
                modifier = Modifier.size(28.dp),
            )
        }
    }
}

/**
 * Stateless row: the menu is open while story.menuExpanded is true, so onMoreClick must lead the
 * caller to set that flag and onMenuDismissRequest to clear it.
 */
@Composable
private fun StoryElementRow(
    story: StoryUiState,
    onClick: () -> Unit,
    onMoreClick: () -> Unit,
    onMenuDismissRequest: () -> Unit,
    onAddToPlaylistMenuItemClick: () -> Unit,
    onDeleteDownloadMenuItemClick: () -> Unit,
    onDownloadMenuItemClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The animated audio icon shows only on the playing story and is loaded through CoilUtils'
        // GIF-capable image loader. When it is hidden its slot collapses and the text moves to the
        // start.
        if (story.playingIconVisible) {
            AsyncImage(
                model = R.raw.icon_audio,
                contentDescription = null,
                imageLoader = CoilUtils.getGifsImageLoader(LocalContext.current),
                modifier = Modifier.size(20.dp),
            )
        }
        // weight(1f) lets the text column take the space left after the optional icon, the spinner
        // and the more button.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = story.title, fontSize = 16.sp, fontFamily = storyAppFontFamily, maxLines = 2, overflow = TextOverflow.Ellipsis)
            Text(text = story.durationString, fontSize = 13.sp, color = colorResource(R.color.gray_3B3A3A))
        }
        // The spinner sits between the text and the more button and is shown only while
        // story.progressing is true.
        if (story.progressing) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
        }
        // The Box anchors the drop-down to the more button; the -10 dp x offset shifts it toward
        // the start edge.
        Box {
            IconButton(onClick = onMoreClick, modifier = Modifier.size(24.dp)) {
                Icon(painter = painterResource(R.drawable.ic_svg_more_darkgray), contentDescription = null)
            }
            // Gets both download callbacks together with the downloaded flag, so the menu itself
            // chooses between them.
            StoryDropDownMenuLayout(
                expanded = story.menuExpanded,
                offset = DpOffset((-10).dp, 0.dp),
                downloaded = story.downloaded,
                onMenuDismissRequest = onMenuDismissRequest,
                onAddToPlaylistMenuItemClick = onAddToPlaylistMenuItemClick,
                onDeleteDownloadMenuItemClick = onDeleteDownloadMenuItemClick,
                onDownloadMenuItemClick = onDownloadMenuItemClick,
            )
        }
    }
}

@Composable
private fun RecommendationElement(recommendation: RecommendationUiState, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The album placeholder shows while the cover loads and again if loading fails, so the 60
        // dp tile is always filled.
        AsyncImage(
            model = recommendation.coverImageUrl,
            contentDescription = null,
            modifier = Modifier.size(60.dp).clip(RoundedCornerShape(4.dp)),
            placeholder = painterResource(R.drawable.place_holder_album),
            error = painterResource(R.drawable.place_holder_album),
            contentScale = ContentScale.Crop,
        )
        Column(modifier = Modifier.weight(1f)) {
            // The title gets one line and the summary two, both with an ellipsis, so every
            // recommendation row has a bounded height.
            Text(text = recommendation.title, fontSize = 16.sp, fontFamily = storyAppFontFamily, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Spacer(modifier = Modifier.size(4.dp))
            Text(text = recommendation.summary, fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
    }
}
