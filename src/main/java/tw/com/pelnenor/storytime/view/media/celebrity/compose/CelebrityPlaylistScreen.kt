/*
 * Builds the Compose UI for a celebrity playlist page: a fixed top bar, then a scrolling column
 * with a gradient-backed cover image, a play/add button row, an optional introduction and the
 * story rows. CelebrityPlaylistScreen keeps no business state. It reads CelebrityPlaylistUIState
 * and StoryListUiState and passes every user action up through the callbacks it receives. The only
 * state held inside is the top bar's overflow-menu flag. Each story row's menu flag instead comes
 * from StoryUiState.menuExpanded, so the caller opens and closes those menus through
 * onStoryItemMoreClick and onMenuDismissRequest.
 */
package tw.com.pelnenor.storytime.view.media.celebrity.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.PopupProperties
import coil.compose.AsyncImage
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.view.compose.widget.StoryLottieAnimationIcon
import tw.com.pelnenor.storytime.view.compose.widget.StoryText
import tw.com.pelnenor.storytime.view.compose.widget.media.StoryListElementRow
import tw.com.pelnenor.storytime.view.media.album.compose.state.StoryListUiState
import tw.com.pelnenor.storytime.view.media.album.compose.state.StoryUiState
import tw.com.pelnenor.storytime.view.media.album.compose.storyAppFontFamily

/**
 * Lays out the whole page and wires each callback to the child that raises it. The per-story
 * callbacks get the StoryUiState of the row that was tapped, while the button callbacks take no
 * argument.
 */
@Composable
fun CelebrityPlaylistScreen(
    modifier: Modifier = Modifier,
    uiState: CelebrityPlaylistUIState,
    storyListUiState: StoryListUiState,
    isPlaying: Boolean,
    onBackButtonClick: () -> Unit,
    onStoryItemClick: (StoryUiState) -> Unit,
    onStoryItemMoreClick: (StoryUiState) -> Unit,
    onShareButtonClick: () -> Unit,
    onDownloadButtonClick: () -> Unit,
    onPlayButtonClick: () -> Unit,
    onAddButtonClick: () -> Unit,
    onMenuDismissRequest: () -> Unit,
    onAddToPlaylistMenuItemClick: (StoryUiState) -> Unit,
    onDeleteDownloadMenuItemClick: (StoryUiState) -> Unit,
    onDownloadMenuItemClick: (StoryUiState) -> Unit,
) {
    // The outer Column does not scroll, so the top bar stays pinned while everything in the inner
    // Column scrolls beneath it.
    Column(
        modifier = modifier
            .background(colorResource(id = R.color.gray_FBFBFB))
            .fillMaxSize()
    ) {
        CelebrityTopBar(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            barTitle = uiState.celebrityTitle,
            shareEnabled = uiState.isShareEnabled,
            onBackButtonClick = onBackButtonClick,
            onShareButtonClick = onShareButtonClick,
            onDownloadButtonClick = onDownloadButtonClick
        )
        // spacedBy(20.dp) adds gaps only between children that are present, so leaving out the
        // introduction leaves no empty 20dp slot. The bottom spacer also gets a 20dp gap, so the
        // list ends about 200dp above the bottom of the scroll content.
        Column(
            Modifier
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            CelebrityImageDisplay(
                modifier = Modifier.fillMaxWidth(),
                imageUrl = uiState.celebrityImageUrl,
                backgroundGradientColorHex = uiState.backgroundGradientColorHex
            )
            PlayerButtonView(
                isPlaying = isPlaying,
                onPlayButtonClick = onPlayButtonClick,
                onAddButtonClick = onAddButtonClick
            )
            // The introduction Text is composed only when the string is non-empty, so an empty
            // introduction takes no space.
            if (uiState.introduction.isNotEmpty()) {
                Text(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    text = uiState.introduction,
                    color = colorResource(R.color.gray_666464),
                    fontSize = 16.sp,
                    fontFamily = storyAppFontFamily,
                )
            }
            // StoryList emits plain Column rows rather than a lazy list, so every story is
            // composed at once inside this scrolling Column.
            StoryList(
                state = storyListUiState,
                onItemClick = onStoryItemClick,
                onItemMoreClick = onStoryItemMoreClick,
                onMenuDismissRequest = onMenuDismissRequest,
                onAddToPlaylistMenuItemClick = onAddToPlaylistMenuItemClick,
                onDeleteDownloadMenuItemClick = onDeleteDownloadMenuItemClick,
                onDownloadMenuItemClick = onDownloadMenuItemClick
            )
            // 底部留值
            Spacer(modifier = Modifier.height(180.dp))
        }
    }
}

/**
 * Draws a back button on the left and, on the right, a share animation and an overflow button with
 * a one-item download menu, with the title centred over the row.
 */
@Composable
fun CelebrityTopBar(
    modifier: Modifier = Modifier,
    barTitle: String,
    shareEnabled: Boolean,
    onBackButtonClick: () -> Unit,
    onShareButtonClick: () -> Unit,
    onDownloadButtonClick: () -> Unit
) {
    // The title is a sibling of the Row inside a Box, so it is centred on the full bar width
    // whatever the widths of the buttons on either side.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .height(dimensionResource(id = R.dimen.topBarHeight))
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The handler parameter of CelebrityIconButton is named onBackButtonClick, but it is
            // just the button's click action. Here it really is the back action.
            CelebrityIconButton(
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.toolbarButtonSize))
                    .background(LocalContentColor.current.copy(alpha = 0f), CircleShape),
                painter = painterResource(id = R.drawable.ic_svg_back_darkgray),
                onBackButtonClick = onBackButtonClick
            )
            // The weighted spacer pushes the share and overflow controls to the right edge.
            Spacer(modifier = Modifier.weight(1f))
            Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                // The overflow menu flag is local remembered state, so it survives recomposition
                // but resets if the top bar leaves composition. No caller can open or close it.
                var menuExpanded by remember { mutableStateOf(false) }
                // shareEnabled only drives the animation's isPlaying flag. The clickable modifier
                // is attached either way, so taps reach onShareButtonClick in both states.
                StoryLottieAnimationIcon(
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .size(dimensionResource(id = R.dimen.toolbarButtonSize))
                        .clickable(onClick = onShareButtonClick),
                    asset = "lottie_share.json",
                    isLaunchAnimation = shareEnabled
                )
                // Reuses CelebrityIconButton with a toggle, so tapping the overflow button while
                // the menu is open closes it.
                CelebrityIconButton(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(dimensionResource(id = R.dimen.toolbarButtonSize))
                        .background(LocalContentColor.current.copy(alpha = 0f), CircleShape),
                    painter = painterResource(id = R.drawable.ic_svg_more_darkgray),
                    onBackButtonClick = { menuExpanded = !menuExpanded }
                )
                // The -10dp x offset shifts the dropdown 10dp left of its anchor. Both a dismiss
                // request and a menu-item tap reset menuExpanded to false.
                MoreDropDownMenuLayout(
                    expanded = menuExpanded,
                    offset = DpOffset((-10).dp, 0.dp),
                    onMenuDismissRequest = {
                        menuExpanded = false
                    },
                    onDownloadCelebrityPlaylistClick = onDownloadButtonClick
                )
            }
        }
        StoryText(text = barTitle, modifier = Modifier.align(Alignment.Center), fontSize = 20.sp)
    }
}

/**
 * Shows the cover image over a vertical gradient that runs from the celebrity's colour at the top
 * to the page background colour.
 */
@Composable
fun CelebrityImageDisplay(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    backgroundGradientColorHex: String?,
) {
    val bgColor = colorResource(id = R.color.gray_FBFBFB)
    // drawWithCache builds the brush once per size and reuses it across draws. The Box has no
    // fixed height, so its height is the image size plus the 40dp top padding.
    Box(modifier = modifier.drawWithCache {
        val h = size.height
        // The gradient ends at half the height and Brush.verticalGradient clamps by default, so
        // the lower half is flat page colour. For example, a 400px-tall box blends over 0–200px
        // and is solid gray below that.
        val brush = Brush.verticalGradient(
            colors = listOf(
                Color(backgroundGradientColorHex?.let {
                    runCatching { android.graphics.Color.parseColor(it) }.getOrNull()
                } ?: android.graphics.Color.WHITE),
                Color(bgColor.toArgb())
            ),
            startY = 0f,
            endY = h / 2,
        )
        // onDrawBehind paints the gradient first, so the AsyncImage child is drawn on top of it.
        onDrawBehind {
            drawRect(brush)
        }
    }) {
        // The image sits at the bottom centre, and the 40dp top padding leaves a band of gradient
        // above it. The same placeholder drawable is used for loading and for a failed load.
        // RoundedCornerShape(4) is a percentage, so it gives 4% corners.
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .padding(top = 40.dp)
                .align(Alignment.BottomCenter)
                .clip(RoundedCornerShape(4))
                .size(dimensionResource(id = R.dimen.albumCoverSize)),
            placeholder = painterResource(id = R.drawable.place_holder_album),
            error = painterResource(id = R.drawable.place_holder_album),
            alignment = Alignment.TopStart,
            contentScale = ContentScale.FillWidth
        )
    }
}

/**
 * Puts the play button and the add button in one row. The play button's weight(1f) makes it take
 * all the width the add button leaves.
 */
@Composable
private fun PlayerButtonView(
    isPlaying: Boolean,
    onPlayButtonClick: () -> Unit,
    onAddButtonClick: () -> Unit,
) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        RoundedPlayButton(
            modifier = Modifier.weight(1f),
            playing = isPlaying,
            onClick = onPlayButtonClick
        )
        // The 28dp size is applied to the Icon inside the IconButton, not to the IconButton, so
        // the touch target keeps the IconButton's own size.
        AddToFavoriteButton(onClick = onAddButtonClick, modifier = Modifier.size(28.dp))
    }
}

/**
 * Taps go straight to onClick. The empty contentDescription is passed to the Icon as given.
 */
@Composable
private fun AddToFavoriteButton(onClick: () -> Unit, modifier: Modifier) {
    IconButton(onClick = onClick) {
        Icon(
            painter = painterResource(id = R.drawable.ic_svg_album_add_list),
            contentDescription = "",
            modifier = modifier
        )
    }
}

/**
 * A rounded accent-coloured button whose icon and label both follow the playing flag, so the two
 * never disagree.
 */
@Composable
private fun RoundedPlayButton(
    modifier: Modifier,
    playing: Boolean,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(16.dp)
    val colors = ButtonDefaults.buttonColors(
        containerColor = colorResource(id = R.color.colorAccent),
        contentColor = colorResource(id = R.color.white),
    )
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        colors = colors
    ) {
        // When playing is true the button offers pause, and when false it offers play. The caller
        // must flip isPlaying for the label to change, since the button does not toggle anything
        // itself.
        val icon = if (playing) {
            painterResource(id = R.drawable.ic_svg_album_pause)
        } else {
            painterResource(id = R.drawable.ic_svg_album_play)
        }
        val text = if (playing) {
            stringResource(id = R.string.album_pause)
        } else {
            stringResource(id = R.string.album_play)
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .padding(0.dp)
            )
            Text(
                text = text,
                color = colorResource(id = R.color.white_ffffff),
                fontSize = 17.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = storyAppFontFamily
            )
        }
    }
}

/**
 * A thin wrapper around IconButton that makes the painter fill the button's size. The caller's
 * modifier sets that size.
 */
@Composable
fun CelebrityIconButton(
    modifier: Modifier = Modifier,
    painter: Painter,
    onBackButtonClick: () -> Unit
) {
    IconButton(onClick = onBackButtonClick, modifier = modifier) {
        Icon(painter = painter, contentDescription = null, modifier = Modifier.fillMaxSize())
    }
}

/**
 * Wraps the top bar's overflow DropdownMenu. It is visible only while expanded is true, and
 * clicking outside it calls onMenuDismissRequest.
 */
@Composable
private fun MoreDropDownMenuLayout(
    expanded: Boolean,
    offset: DpOffset,
    onMenuDismissRequest: () -> Unit,
    onDownloadCelebrityPlaylistClick: () -> Unit
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onMenuDismissRequest,
        modifier = Modifier.background(colorResource(id = R.color.white)),
        offset = offset,
        properties = PopupProperties(
            dismissOnClickOutside = true
        )
    ) {
        // The item first calls the download callback and then closes the menu, so the download
        // action runs before the menu is dismissed.
        DropdownMenuItem(text = {
            Text(
                text = stringResource(id = R.string.app_bar_menu_download_all),
                color = colorResource(id = R.color.gray_656464),
                fontFamily = storyAppFontFamily,
                fontWeight = FontWeight.Normal,
                fontSize = 18.sp
            )
        }, onClick = {
            onDownloadCelebrityPlaylistClick()
            onMenuDismissRequest()
        })
    }
}

/**
 * Shows the total duration, then one row per story, in the order of state.stories. An empty list
 * leaves only the duration text.
 */
@Composable
fun StoryList(
    state: StoryListUiState,
    onItemClick: (StoryUiState) -> Unit,
    onItemMoreClick: (StoryUiState) -> Unit,
    onMenuDismissRequest: () -> Unit,
    onAddToPlaylistMenuItemClick: (StoryUiState) -> Unit,
    onDeleteDownloadMenuItemClick: (StoryUiState) -> Unit,
    onDownloadMenuItemClick: (StoryUiState) -> Unit
) {
    // Column(modifier = Modifier) adds no layout of its own, so padding and spacing come from the
    // parent and from each row.
    Column(modifier = Modifier) {
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = state.totalDuration,
            color = colorResource(R.color.gray_3B3A3A),
            fontSize = 14.sp,
            fontFamily = storyAppFontFamily,
        )
        // Each row wraps the callbacks so they carry that row's StoryUiState. onMenuDismissRequest
        // is passed unchanged and shared by all rows. isLogin and isAllowedToPlayFull are
        // read again for each row on every recomposition. trialDuration and isFreemium are
        // passed as null when attributes is null.
        state.stories.forEach { storyUiState ->
            StoryListElementRow(
                title = storyUiState.title,
                hasCover = true,
                coverUrl = storyUiState.story.albumImgPath,
                timeCode = storyUiState.durationString,
                showAudioIcon = storyUiState.playingIconVisible,
                downloaded = storyUiState.downloaded,
                progressing = storyUiState.progressing,
                showMenu = storyUiState.menuExpanded,
                isLogin = state.isLogin,
                isAllowedToPlayFull = state.isAllowedToPlayFull,
                trialDuration = storyUiState.story.attributes?.trialDuration,
                isFreemium = storyUiState.story.attributes?.isFreemium,
                // click
                onClick = { onItemClick(storyUiState) },
                onMoreClick = { onItemMoreClick(storyUiState) },
                onMenuDismissRequest = onMenuDismissRequest,
                onAddToPlaylistMenuItemClick = { onAddToPlaylistMenuItemClick(storyUiState) },
                onDeleteDownloadMenuItemClick = { onDeleteDownloadMenuItemClick(storyUiState) },
                onDownloadMenuItemClick = { onDownloadMenuItemClick(storyUiState) },
            )
        }
    }
}

/**
 * Renders the screen with sample data, an empty story list from StoryListUiState.createEmpty() and
 * no-op callbacks. The null image URL means the image shows the placeholder drawable, and
 * "#FF00FF" exercises the parseColor path of the gradient.
 */
@Composable
fun CelebrityPlaylistScreenPreview() {
    CelebrityPlaylistScreen(
        uiState = CelebrityPlaylistUIState(
            celebrityTitle = "Celebrity Name",
            celebrityImageUrl = null,
            backgroundGradientColorHex = "#FF00FF",
            isShareEnabled = true,
            introduction = "This is a summary of the celebrity's story. It can be quite long, so it should be truncated if it exceeds a certain length."
        ),
        storyListUiState = StoryListUiState.createEmpty(),
        isPlaying = false,
        onBackButtonClick = { },
        onStoryItemClick = { },
        onStoryItemMoreClick = { },
        onShareButtonClick = { },
        onDownloadButtonClick = { },
        onPlayButtonClick = { },
        onAddButtonClick = { },
        onMenuDismissRequest = { },
        onAddToPlaylistMenuItemClick = { },
        onDeleteDownloadMenuItemClick = { },
        onDownloadMenuItemClick = { },
    )
}
