/*
 * Draws one row of a story list: an optional cover, a title with an optional animated audio icon,
 * a wrapping line of status items, a more button with its dropdown menu, and a divider underneath.
 * StoryListElementRow and StoryListProgressElementRow share this layout. They differ in the cover
 * rule and in the status line, where the progress variant swaps the time code for
 * CustomLinearProgressIndicator once history exists. Neither keeps state; flags come from the
 * caller and taps go back through callbacks. FreemiumTag and TrialDurationTag are the badges shown
 * when full playback is not allowed.
 */
package tw.com.pelnenor.storytime.view.compose.widget.media

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.GifDecoder
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.skydoves.landscapist.coil.CoilImage
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.view.compose.widget.StoryText

/**
 * Stateless list row whose cover is shown only when hasCover is true. The menu opens only when the
 * caller passes showMenu = true, because onMoreClick just reports the tap and nothing here flips a
 * flag. The menu item callbacks are passed straight through to StoryDropDownMenuLayout unchanged.
 */
@Composable
fun StoryListElementRow(
    title: String,
    modifier: Modifier = Modifier,
    hasCover: Boolean,
    coverUrl: String?,
    timeCode: String,
    showAudioIcon: Boolean,
    downloaded: Boolean,
    progressing: Boolean,
    showMenu: Boolean,
    isLogin: Boolean,
    isAllowedToPlayFull: Boolean,
    trialDuration: Int?,
    isFreemium: Boolean?,
    onClick: () -> Unit,
    onMoreClick: () -> Unit,
    onMenuDismissRequest: () -> Unit,
    onAddToPlaylistMenuItemClick: () -> Unit,
    onDeleteDownloadMenuItemClick: () -> Unit,
    onDownloadMenuItemClick: () -> Unit,
) {
    // Padding comes before clickable, so the 16.dp side margins lie outside the touch area and
    // only the inner content and divider react to onClick.
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .clickable {
                onClick.invoke()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The cover and the more button keep fixed sizes while the text column takes the rest.
        // With a cover, 60.dp + 8.dp + column + 8.dp + 24.dp fills the width left inside the 4.dp
        // side padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp, horizontal = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When hasCover is false no space is kept for the cover, so the text column starts at
            // the row's left padding.
            if (hasCover) {
                // The same drawable is used for both placeholder and error, so a missing, slow or
                // failing coverUrl always shows the album placeholder at the full 60.dp size.
                AsyncImage(
                    model = coverUrl,
                    placeholder = painterResource(R.drawable.place_holder_album),
                    error = painterResource(R.drawable.place_holder_album),
                    contentDescription = null,
                    modifier = Modifier
                        .size(60.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop,
                )
            }
            // weight(1f) lets this column take every width the fixed siblings leave, which keeps
            // the more button pinned to the right edge however long the title is.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Top alignment keeps the 24.dp audio icon level with the first line of a title
                // that wraps to two lines.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    if (showAudioIcon) {
                        CoilImage(
                            imageModel = { R.raw.icon_audio },
                            modifier = Modifier.size(24.dp),
                            // The audio icon is animated, so it needs a GIF-capable loader
                            imageLoader = {
                                ImageLoader.Builder(LocalContext.current)
                                    .components { add(GifDecoder.Factory()) }
                                    .build()
                            }
                        )
                    }
                    // The title is capped at two lines with an ellipsis, so a long title cannot
                    // push the status line or divider further down.
                    StoryText(
                        text = title,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                // FlowRow wraps items onto a new line when the column is too narrow. Each item
                // sits in a Box aligned CenterVertically so items of different heights line up
                // within one line.
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Box(
                        contentAlignment = Alignment.TopStart,
                        modifier = Modifier.align(Alignment.CenterVertically)
                    ) {
                        StorySongTimeView(timeCode = timeCode)
                    }
                    // The downloaded flag controls both this icon and the downloaded argument of
                    // the menu below, so both change together.
                    if (downloaded) {
                        Box(
                            contentAlignment = Alignment.TopStart,
                            modifier = Modifier.align(Alignment.CenterVertically)
                        ) {
                            StoryDownloadedIcon(modifier = Modifier)
                        }
                    }
                    // The composition is remembered only while progressing is true. When the flag
                    // clears it leaves the composition and the asset is loaded again the next time
                    // progress starts.
                    if (progressing) {
                        val loadingComposition =
                            rememberLottieComposition(LottieCompositionSpec.Asset("lottie_loadingProgress.json"))
                        Box(
                            contentAlignment = Alignment.TopStart,
                            modifier = Modifier.align(Alignment.CenterVertically)
                        ) {
                            // composition stays null until the asset has loaded, and the animation
                            // draws nothing until then. The 16.dp start padding plus the 12.dp
                            // FlowRow spacing leaves a 28.dp gap before the spinner.
                            LottieAnimation(
                                composition = loadingComposition.value,
                                modifier = Modifier
                                    .padding(start = 16.dp)
                                    .size(16.dp),
                                iterations = LottieConstants.IterateForever
                            )
                        }
                    }
                    // The badge is chosen only when full playback is not allowed. Logged in with
                    // isFreemium == true gives the FREE tag. Otherwise a non-null trialDuration
                    // gives the trial tag, and with neither the Box is left empty. A null
                    // isFreemium counts as false. Example: isLogin true, isFreemium false,
                    // trialDuration 80 gives the trial tag.
                    if (!isAllowedToPlayFull) {
                        Box(
                            contentAlignment = Alignment.TopStart,
                            modifier = Modifier.align(Alignment.CenterVertically)
                        ) {
                            if (isLogin && isFreemium == true) {
                                FreemiumTag()
                            } else if (trialDuration != null) {
                                TrialDurationTag(trialDuration)
                            }
                        }
                    }
                }
            }
            // The menu shares this Box with the more button so it is placed against that button.
            // The fixed DpOffset moves it 34.dp upward from its default spot.
            Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                IconButton(
                    onClick = onMoreClick,
                    modifier = Modifier.size(24.dp)
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_global_more),
                        tint = colorResource(R.color.gray_545556),
                        contentDescription = null,
                    )
                }
                StoryDropDownMenuLayout(
                    expanded = showMenu,
                    offset = DpOffset(0.dp, (-34).dp),
                    downloaded = downloaded,
                    onMenuDismissRequest = onMenuDismissRequest,
                    onAddToPlaylistMenuItemClick = onAddToPlaylistMenuItemClick,
                    onDeleteDownloadMenuItemClick = onDeleteDownloadMenuItemClick,
                    onDownloadMenuItemClick = onDownloadMenuItemClick
                )
            }
        }
        // The divider is inside the padded Column, so it is indented 16.dp on both sides to match
        // the content.
        HorizontalDivider(
            thickness = 1.dp,
            color = colorResource(R.color.gray_EEEFEF)
        )
    }
}

/**
 * Same row as StoryListElementRow, except the cover is always drawn and historyProgress decides
 * what the status line shows. historyProgress is used as a fraction of the progress track.
 */
@Composable
fun StoryListProgressElementRow(
    title: String,
    modifier: Modifier = Modifier,
    coverUrl: String?,
    timeCode: String,
    historyProgress: Float,
    showAudioIcon: Boolean,
    downloaded: Boolean,
    progressing: Boolean,
    showMenu: Boolean,
    isLogin: Boolean,
    isAllowedToPlayFull: Boolean,
    trialDuration: Int?,
    isFreemium: Boolean?,
    onClick: () -> Unit,
    onMoreClick: () -> Unit,
    onMenuDismissRequest: () -> Unit,
    onAddToPlaylistMenuItemClick: () -> Unit,
    onDeleteDownloadMenuItemClick: () -> Unit,
    onDownloadMenuItemClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .clickable {
                onClick.invoke()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp, horizontal = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // There is no hasCover switch here, so a null coverUrl still takes the 60.dp slot and
            // shows the placeholder.
            AsyncImage(
                model = coverUrl,
                placeholder = painterResource(R.drawable.place_holder_album),
                error = painterResource(R.drawable.place_holder_album),
                contentDescription = null,
                modifier = Modifier
                    .size(60.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop,
            )
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    if (showAudioIcon) {
                        CoilImage(
                            imageModel = { R.raw.icon_audio },
                            modifier = Modifier.size(24.dp),
                            // The audio icon is animated, so it needs a GIF-capable loader
                            imageLoader = {
                                ImageLoader.Builder(LocalContext.current)
                                    .components { add(GifDecoder.Factory()) }
                                    .build()
                            }
                        )
                    }
                    StoryText(
                        text = title,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Any history above zero replaces the time code with an 80.dp progress bar.
                    // Example: 0.5f fills 40.dp of the track. Exactly 0f, or anything below it,
                    // takes the else branch instead.
                    if (historyProgress > 0f) {
                        Box(
                            contentAlignment = Alignment.TopStart,
                            modifier = Modifier.align(Alignment.CenterVertically)
                        ) {
                            CustomLinearProgressIndicator(
                                progress = historyProgress,
                                modifier = Modifier
                                    .width(80.dp)
                                    .height(3.dp),
                                color = colorResource(id = R.color.colorAccent),
                                trackColor = colorResource(id = R.color.gray_EEEFEF),
                            )
                        }

                        // In the progress branch the downloaded mark is a 16.dp download icon
                        // tinted with the accent colour, matching the bar, instead of
                        // StoryDownloadedIcon.
                        if (downloaded) {
                            Box(
                                contentAlignment = Alignment.TopStart,
                                modifier = Modifier.align(Alignment.CenterVertically)
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_svg_song_download),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(16.dp)
                                        .padding(0.dp),
                                    tint = colorResource(id = R.color.colorAccent)
                                )
                            }
                        }
                    } else {
                        // With no history the status line is built the same way as in
                        // StoryListElementRow, with the time code followed by the downloaded icon.
                        Box(
                            contentAlignment = Alignment.TopStart,
                            modifier = Modifier.align(Alignment.CenterVertically)
                        ) {
                            StorySongTimeView(timeCode = timeCode)
                        }
                        if (downloaded) {
                            Box(
                                contentAlignment = Alignment.TopStart,
                                modifier = Modifier.align(Alignment.CenterVertically)
                            ) {
                                StoryDownloadedIcon(modifier = Modifier)
                            }
                        }
                    }
                    // This spinner and the badge below follow the same rules as in
                    // StoryListElementRow and show whichever history branch was taken.
                    if (progressing) {
                        val loadingComposition =
                            rememberLottieComposition(LottieCompositionSpec.Asset("lottie_loadingProgress.json"))
                        Box(
                            contentAlignment = Alignment.TopStart,
                            modifier = Modifier.align(Alignment.CenterVertically)
                        ) {
                            LottieAnimation(
                                composition = loadingComposition.value,
                                modifier = Modifier
                                    .padding(start = 16.dp)
                                    .size(16.dp),
                                iterations = LottieConstants.IterateForever
                            )
                        }
                    }
                    if (!isAllowedToPlayFull) {
                        Box(
                            contentAlignment = Alignment.TopStart,
                            modifier = Modifier.align(Alignment.CenterVertically)
                        ) {
                            if (isLogin && isFreemium == true) {
                                FreemiumTag()
                            } else if (trialDuration != null) {
                                TrialDurationTag(trialDuration)
                            }
                        }
                    }
                }
            }
            Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                IconButton(
                    onClick = onMoreClick,
                    modifier = Modifier.size(24.dp)
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_global_more),
                        tint = colorResource(R.color.gray_545556),
                        contentDescription = null,
                    )
                }
                StoryDropDownMenuLayout(
                    expanded = showMenu,
                    offset = DpOffset(0.dp, (-34).dp),
                    downloaded = downloaded,
                    onMenuDismissRequest = onMenuDismissRequest,
                    onAddToPlaylistMenuItemClick = onAddToPlaylistMenuItemClick,
                    onDeleteDownloadMenuItemClick = onDeleteDownloadMenuItemClick,
                    onDownloadMenuItemClick = onDownloadMenuItemClick
                )
            }
        }
        HorizontalDivider(
            thickness = 1.dp,
            color = colorResource(R.color.gray_EEEFEF)
        )
    }
}

/**
 * Two stacked Boxes form the bar: the outer one paints the track across the full size the caller
 * gives, and the inner one paints the filled part as a fraction of that width. With the caller's
 * 3.dp height, the default 1.5.dp radius is half the height, which makes both ends fully round.
 */
@Composable
fun CustomLinearProgressIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color,  // 進度條顏色
    trackColor: Color,  // 軌道顏色
    cornerRadius: Dp = 1.5.dp  // 圓角弧度，預設1.5.dp
) {
    // clip comes before background, so the track is painted inside the rounded shape. Because the
    // clip also covers child content, the filled bar's start is rounded too, while its leading end
    // stays square.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(cornerRadius))  // 設置圓角
            .background(trackColor)  // 設置軌道背景顏色
    ) {
        // fillMaxWidth(progress) takes a fraction of the parent's width, so progress 0.25f on an
        // 80.dp track paints 20.dp.
        Box(
            modifier = Modifier
                .fillMaxHeight()  // 填充高度
                .fillMaxWidth(progress)  // 根據進度比例設置寬度
                .background(color)  // 設置進度條顏色
        )
    }
}

/**
 * Pill-shaped FREE badge. background comes before padding, so the 8.dp by 2.dp padding falls
 * inside the coloured shape around the text.
 */
@Composable
fun FreemiumTag() {
    // A 100.dp corner radius is far larger than half the tag's height, so the corners shrink to
    // fit and the ends are fully round.
    StoryText(
        modifier = Modifier
            .background(
                color = colorResource(R.color.blue_28C4CB),
                shape = RoundedCornerShape(100.dp)
            )
            .padding(horizontal = 8.dp, vertical = 2.dp),
        text = "FREE",
        color = Color.White
    )
}

/**
 * Grey pill badge that shows a fixed label followed by trialDuration as formatted by
 * UiUtil.toTimeFormatMMSS. It uses the same shape and padding as FreemiumTag, so the two badges
 * are the same size.
 */
@Composable
fun TrialDurationTag(trialDuration: Int) {
    StoryText(
        modifier = Modifier
            .background(
                color = colorResource(R.color.gray_B5B6B6),
                shape = RoundedCornerShape(100.dp)
            )
            .padding(horizontal = 8.dp, vertical = 2.dp),
        text = "試聽 ${UiUtil.parseTimeWithoutHours(trialDuration)}",
        color = Color.White
    )
}

/**
 * Shows the cover, audio icon and downloaded icon. Logged in with isFreemium false and
 * trialDuration 80 selects the trial badge.
 */
@Preview
@Composable
private fun StoryListElementRow_WithCover_Preview() {
    StoryListElementRow(
        modifier = Modifier,
        title = "Sample Story Title",
        hasCover = true,
        coverUrl = "",
        timeCode = "3:45",
        showAudioIcon = true,
        downloaded = true,
        progressing = false,
        showMenu = false,
        isLogin = true,
        isAllowedToPlayFull = false,
        trialDuration = 80,
        isFreemium = false,
        onClick = {},
        onMoreClick = {},
        onMenuDismissRequest = {},
        onAddToPlaylistMenuItemClick = {},
        onDeleteDownloadMenuItemClick = {},
        onDownloadMenuItemClick = {}
    )
}

/**
 * Shows the row with no cover. isFreemium true while logged in selects the FREE badge, even though
 * a trialDuration of 200 is also set.
 */
@Preview
@Composable
private fun StoryListElementRow_Preview() {
    StoryListElementRow(
        modifier = Modifier,
        title = "Sample Story Title",
        hasCover = false,
        coverUrl = "",
        timeCode = "3:45",
        showAudioIcon = true,
        downloaded = true,
        progressing = false,
        showMenu = false,
        isLogin = true,
        isAllowedToPlayFull = false,
        trialDuration = 200,
        isFreemium = true,
        onClick = {},
        onMoreClick = {},
        onMenuDismissRequest = {},
        onAddToPlaylistMenuItemClick = {},
        onDeleteDownloadMenuItemClick = {},
        onDownloadMenuItemClick = {}
    )
}

/**
 * historyProgress 0.5f takes the progress branch: a half-filled 80.dp bar and the accent download
 * icon in place of the time code. The FREE badge wins over trialDuration 100.
 */
@Preview
@Composable
private fun StoryListProgressElementRow_Preview() {
    StoryListProgressElementRow(
        modifier = Modifier,
        title = "Sample Story Title",
        coverUrl = "",
        timeCode = "3:45",
        historyProgress = 0.5f,
        showAudioIcon = true,
        downloaded = true,
        progressing = false,
        showMenu = false,
        isLogin = true,
        isAllowedToPlayFull = false,
        trialDuration = 100,
        isFreemium = true,
        onClick = {},
        onMoreClick = {},
        onMenuDismissRequest = {},
        onAddToPlaylistMenuItemClick = {},
        onDeleteDownloadMenuItemClick = {},
        onDownloadMenuItemClick = {},
    )
}

/**
 * historyProgress 0.0f falls to the else branch and shows the time code and StoryDownloadedIcon.
 * isFreemium false lets trialDuration 120 show the trial badge.
 */
@Preview
@Composable
private fun StoryListProgressElementRow_NoProgress_Preview() {
    StoryListProgressElementRow(
        modifier = Modifier,
        title = "Sample Story Title",
        coverUrl = "",
        timeCode = "3:45",
        historyProgress = 0.0f,
        showAudioIcon = true,
        downloaded = true,
        progressing = false,
        showMenu = false,
        isLogin = true,
        isAllowedToPlayFull = false,
        trialDuration = 120,
        isFreemium = false,
        onClick = {},
        onMoreClick = {},
        onMenuDismissRequest = {},
        onAddToPlaylistMenuItemClick = {},
        onDeleteDownloadMenuItemClick = {},
        onDownloadMenuItemClick = {},
    )
}
