/*
 * Renders a modal bottom sheet where the user either picks an existing playlist or starts creating
 * a new one. PlaylistBottomSheet shows a centred title, a fixed create row, an optional loading
 * indicator, and then one PlaylistRowItem per entry in the state's playlist inside a scrolling
 * column. Taps go back through the callbacks, and onPlaylistItemClick receives the tapped item's
 * response object. Visibility, content and loading are all driven by the caller through
 * sheetState, state and loading; these composables remember only a scroll position and a Lottie
 * composition. Three previews render the rows and the sheet with sample data.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.response.NewPlaylistResponse
import tw.com.pelnenor.storytime.view.compose.view.LoadingView
import tw.com.pelnenor.storytime.view.media.album.compose.state.PlaylistItemUiState
import tw.com.pelnenor.storytime.view.media.album.compose.state.PlaylistUiState

/**
 * A null state draws no rows and a taller bottom spacer. When loading is true, a LoadingView is
 * added above the list, but rows already in state stay visible. Because onDismissRequest defaults
 * to a no-op, a caller that passes nothing is not told when the user dismisses the sheet.
 */
@Composable
fun PlaylistBottomSheet(
    sheetState: SheetState,
    state: PlaylistUiState?,
    onDismissRequest: () -> Unit = {},
    onCreatePlaylistClick: () -> Unit,
    onPlaylistItemClick: (NewPlaylistResponse) -> Unit,
    loading: Boolean,
) {
    // Zero content insets mean the sheet adds no system-bar padding around its content, so any
    // room at the bottom comes only from the spacer at the end of the list.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        containerColor = colorResource(R.color.white),
        contentWindowInsets = { WindowInsets(0.dp) }
    ) {
        // The Box centres the title horizontally, and the title's 10dp start padding shifts it
        // slightly right of true centre.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(R.string.playlist),
                modifier = Modifier
                    .padding(start = 10.dp),
                color = colorResource(R.color.gray_202020),
                fontSize = 17.sp,
                fontFamily = storyAppFontFamily,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        // The create row sits outside the scrolling column, so it stays fixed under the title
        // while the list scrolls.
        CreatePlaylistRowItem(onClick = onCreatePlaylistClick)

        // LoadingView is drawn between the create row and the list whenever loading is true.
        if (loading) LoadingView(
            modifier = Modifier.fillMaxWidth()
        )

        // verticalScroll composes every row at once, unlike a lazy list, so each row and its image
        // request are created as soon as the state arrives.
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            // Each click lambda captures its own item, so the callback receives that item's
            // response rather than the displayed title or cover.
            state?.playlist?.forEach {
                PlaylistRowItem(
                    coverImageUrl = it.coverUrl,
                    title = it.albumTitle,
                    loading = it.loading,
                    onClick = { onPlaylistItemClick(it.response) }
                )
            }
            // Padding on an otherwise empty Spacer sets its size. A null state gives 100dp on
            // every side, making it 200dp tall; a present state gives 40dp, making it 80dp tall.
            // Either way, the sheet keeps height below the last row.
            if (state == null) {
                Spacer(modifier = Modifier.padding(100.dp))
            } else {
                Spacer(modifier = Modifier.padding(40.dp))
            }
        }
    }
}

/**
 * Draws one row: a 55dp square that is either a looping Lottie spinner or the cover image, then
 * the title filling the remaining width, then a trailing icon.
 */
@Composable
fun PlaylistRowItem(
    coverImageUrl: String?,
    title: String,
    loading: Boolean,
    onClick: () -> Unit,
) {
    // Modifiers apply in order. The white background covers the whole row, while clickable comes
    // after padding, so the touch target and ripple cover only the area inside the 16dp/8dp
    // margins.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.white))
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
            .clickable(
                onClick = onClick,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (loading) {
            // The composition loads asynchronously from the app's assets. Until it resolves it is
            // null, and LottieAnimation draws nothing in its 55dp slot. The 10dp padding leaves
            // the animation itself 35dp wide.
            val composition by rememberLottieComposition(LottieCompositionSpec.Asset("loadingProgress.json"))
            LottieAnimation(
                composition = composition,
                modifier = Modifier
                    .size(55.dp)
                    .padding(10.dp),
                iterations = LottieConstants.IterateForever,
                )
        } else {
            // size plus aspectRatio(1f) keeps the image a 55dp square. RoundedCornerShape(8) is a
            // percentage, giving roughly a 4.4dp corner radius. FillWidth with TopStart scales the
            // image to 55dp wide, so a taller cover is cut off at the bottom.
            AsyncImage(
                model = coverImageUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(55.dp)
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(8))
                    .padding(0.dp),
                placeholder = painterResource(R.drawable.place_holder_album),
                alignment = Alignment.TopStart,
                contentScale = ContentScale.FillWidth,
            )
        }
        // weight(1f) gives the title all the width between the image and the icon, so a long title
        // wraps to two lines and then ellipsizes instead of pushing the icon out of the row.
        Text(
            text = title,
            modifier = Modifier
                .padding(start = 10.dp)
                .weight(1f),
            color = colorResource(R.color.gray_202020),
            fontSize = 17.sp,
            fontFamily = storyAppFontFamily,
            fontWeight = FontWeight.Normal,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            )

        Icon(
            painter = painterResource(R.drawable.ic_svg_playlist_next),
            contentDescription = null,
            tint = colorResource(R.color.gray_B5B6B6),
        )
    }
}

/**
 * Uses the same row layout, padding and text style as PlaylistRowItem, so it lines up with the
 * playlist rows, but shows a fixed add icon on a grey tile and a string-resource label.
 */
@Composable
fun CreatePlaylistRowItem(
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.white))
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
            .clickable(
                onClick = onClick,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Here clip comes before background, so the grey fill is drawn with 16 percent rounded
        // corners, about 8.8dp on 55dp. The 24dp icon is centred inside.
        Box(
            modifier = Modifier
                .size(55.dp)
                .clip(RoundedCornerShape(16))
                .padding(0.dp)
                .background(colorResource(R.color.gray_EFEFEF)),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(R.drawable.ic_svg_album_add_list),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(8))
                    .padding(0.dp),
            )
        }

        Text(
            text = stringResource(R.string.playlist_create),
            modifier = Modifier
                .padding(start = 10.dp)
                .weight(1f),
            color = colorResource(R.color.gray_202020),
            fontSize = 17.sp,
            fontFamily = storyAppFontFamily,
            fontWeight = FontWeight.Normal,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )

        Icon(
            painter = painterResource(R.drawable.ic_svg_playlist_next),
            contentDescription = null,
            tint = colorResource(R.color.gray_B5B6B6),
        )
    }
}

@Preview
@Composable
private fun PlaylistRowItemPreview() {
    // loading is true here, so the preview shows the Lottie animation and the cover URL is never
    // displayed.
    PlaylistRowItem(
        coverImageUrl = "https://picsum.photos/200/300",
        title = "Title",
        loading = true,
        onClick = {},
    )
}

@Preview
@Composable
private fun CreatePlaylistPreview() {
    CreatePlaylistRowItem(
        onClick = {}
    )
}

@Preview
@Composable
private fun PlaylistBottomSheetPreview() {
    // skipPartiallyExpanded set to false lets the sheet open half-expanded, so the preview shows
    // the partial state.
    val state = rememberModalBottomSheetState(
        skipPartiallyExpanded = false
    )
    // Each of the 21 sample items uses its loop index as its id and in its title, which keeps the
    // entries distinguishable, and the list has more rows than fit on screen, exercising the
    // scroll.
    val list = ArrayList<PlaylistItemUiState>().apply {
        repeat(21) {
            add(
                PlaylistItemUiState(
                    response = NewPlaylistResponse(
                        id = it,
                        title = "Title $it",
                        cover = listOf("https://picsum.photos/200/300")
                    ),
                    covers = listOf("https://picsum.photos/200/300"),
                    coverUrl = "https://picsum.photos/200/300",
                    albumTitle = "Title $it",
                    loading = false
                )
            )
        }
    }
    MaterialTheme {
        Surface(modifier = Modifier.fillMaxSize()) {
            PlaylistBottomSheet(
                sheetState = state,
                state = PlaylistUiState(playlist = list),
                onCreatePlaylistClick = {},
                onPlaylistItemClick = {},
                loading = false,
            )
        }
    }
}
