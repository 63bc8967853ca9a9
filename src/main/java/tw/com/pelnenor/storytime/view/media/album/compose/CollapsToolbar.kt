/*
 * Draws an album page header, used in a collapsing toolbar, from a cover URL, a title, a playback
 * flag and several click callbacks. A full-width blurred copy of the cover sits at the back, and a
 * centered column is stacked over it. That column holds a top bar (back, share, overflow menu), a
 * sharp cover thumbnail and the play header. The only state kept here is whether the overflow menu
 * is open. Every other action is handed back to the caller through its lambdas.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import coil.compose.AsyncImage
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.coil.CoilImage
import com.skydoves.landscapist.components.rememberImageComponent
import com.skydoves.landscapist.transformation.blur.BlurTransformationPlugin
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.view.compose.widget.StoryLottieAnimationIcon

/**
 * Shows the header in the design preview at a fixed 400dp height with no cover URL, so the image
 * loaders show their empty, placeholder or error output.
 */
@Preview
@Composable
private fun CollapsingToolbarExpandedPreview() {
    CollapsingToolbar(
        modifier = Modifier
            .height(400.dp),
        coverImageUrl = null,
        isShareAlbumEnable = true,
        onClickBackButton = {},
        onDownloadAlbumClick = {},
        onClickShareAlbum = {},
        albumTitle = "albumTitle",
        playing = false,
        onPlayButtonClick = {},
        onAddButtonClick = {},
    )
}

/**
 * Lays out the header without keeping any business state. The caller passes the data and the
 * lambdas run on each click; only the menu's open flag is remembered here.
 */
@Composable
fun CollapsingToolbar(
    modifier: Modifier = Modifier,
    coverImageUrl: String?,
    isShareAlbumEnable: Boolean,
    onClickBackButton: () -> Unit,
    onDownloadAlbumClick: () -> Unit,
    onClickShareAlbum: () -> Unit,
    albumTitle: String,
    playing: Boolean,
    onPlayButtonClick: () -> Unit,
    onAddButtonClick: () -> Unit
) {
    Surface(
        modifier = modifier
    ) {
            // Box stacks its children in order, so the blurred backdrop Column is drawn first and
            // the content Column below it is painted on top.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The backdrop is 180dp tall with a white background. Where the image is
                    // missing or, at 0.7 alpha, only partly opaque, white shows through.
                    val coverImageModifier = Modifier
                        .fillMaxWidth()
                        .height(180.dp)
                        .background(colorResource(R.color.white))

                    val blurTransformationPlugin = BlurTransformationPlugin(
                        radius = 30
                    )

                    // The blur plugin is put in a remembered image component, so the same
                    // component is kept across recompositions.
                    val imageComponent = rememberImageComponent {
                        +BlurTransformationPlugin(radius = 30)
                    }

                    // Crop fills the 180dp strip and TopStart keeps the image's top-left corner in
                    // view when it is cropped.
                    val imageOptions = ImageOptions(
                        alignment = Alignment.TopStart,
                        contentScale = ContentScale.Crop,
                        alpha = 0.7f
                    )

                    // The model is given as a lambda that reads coverImageUrl, so a null URL
                    // reaches the loader as a null model.
                    CoilImage(
                        imageModel = { coverImageUrl },
                        modifier = coverImageModifier,
                        component = imageComponent,
                        imageOptions = imageOptions
                    )
                }
        // Drawn over the backdrop and centering its children horizontally. The top bar fills the
        // width, while the cover and play header line up on the center axis.
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The top bar's height comes from a dimension resource. The 16dp horizontal padding
            // adds to each button's own padding.
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .height(dimensionResource(R.dimen.topBarHeight))
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The background is the content color at alpha 0, so it paints a fully transparent
                // circle.
                IconButton(
                    onClick = onClickBackButton,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .size(dimensionResource(R.dimen.toolbarButtonSize))
                        .background(LocalContentColor.current.copy(alpha = 0f), CircleShape)
                ) {
                    Icon(
                        imageVector = Icons.Filled.ArrowBack,
                        tint = colorResource(R.color.black),
                        contentDescription = null
                    )
                }

                // Takes up all the free width, pushing the share and menu controls to the end of
                // the bar.
                Spacer(modifier = Modifier.weight(1f))

                Row {
                    // Holds the overflow menu's open state across recompositions. It is changed
                    // only by the toggle button and by the menu's dismiss callback.
                    var menuExpanded by remember { mutableStateOf(false) }

                    val shareIconPadding = 10.dp

                    val shareIcon = "share.json"

                    // The click handler is on the modifier, so clicks on the whole padded icon
                    // area call onClickShareAlbum.
                    val shareIconModifier = Modifier
                        .padding(horizontal = shareIconPadding)
                        .size(dimensionResource(R.dimen.toolbarButtonSize))
                        .clickable(onClick = onClickShareAlbum)

                    // isShareAlbumEnable and the Lottie asset name go straight to the icon widget.
                    StoryLottieAnimationIcon(
                        isShowIcon = isShareAlbumEnable,
                        modifier = shareIconModifier,
                        asset = shareIcon
                    )

                    val menuDotsIconPadding = 8.dp

                    val menuToggleModifier = Modifier
                        .padding(end = menuDotsIconPadding)
                        .size(dimensionResource(R.dimen.toolbarButtonSize))
                        .background(LocalContentColor.current.copy(alpha = 0f), CircleShape)

                    // Flips the flag, so tapping the button again while the menu is open closes
                    // it.
                    IconButton(
                        onClick = { menuExpanded = !menuExpanded },
                        modifier = menuToggleModifier
                    ) {
                        Icon(
                            imageVector = Icons.Filled.MoreVert,
                            contentDescription = null,
                            tint = colorResource(R.color.black)
                        )
                    }
                    // A negative x offset moves the popup 10dp toward the start from where it
                    // would otherwise sit.
                    val dropDownMenuOffset = DpOffset((-10).dp, 0.dp)

                    DropDownMenuLayout(
                        menuExpanded = menuExpanded,
                        offset = dropDownMenuOffset,
                        onMenuDismissRequest = { menuExpanded = false },
                        onDownloadAlbumClick = onDownloadAlbumClick
                    )
                }
            }
            // RoundedCornerShape with an Int takes a percentage, so each corner is rounded by 4%
            // of the cover's size from the dimension resource.
            val albumModifier = Modifier
                .clip(RoundedCornerShape(4))
                .size(dimensionResource(R.dimen.albumCoverSize))
                .padding(0.dp)

            // The same drawable is used while loading and on failure, so a missing or failed cover
            // looks the same as one still loading.
            AsyncImage(
                model = coverImageUrl,
                contentDescription = null,
                modifier = albumModifier,
                placeholder = painterResource(R.drawable.place_holder_album),
                error = painterResource(R.drawable.place_holder_album),
                alignment = Alignment.TopStart,
                contentScale = ContentScale.FillWidth
            )
            // Receives the title, the playing flag and both callbacks as given, and fills the
            // width under the cover.
            PlayViewHeader(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                albumTitle = albumTitle,
                playing = playing,
                onPlayButtonClick = onPlayButtonClick,
                onAddButtonClick = onAddButtonClick
            )
        }
            }
    }
}

/**
 * Draws the overflow menu for a given open flag. The caller owns that flag and must set it to
 * false when onMenuDismissRequest is called.
 */
@Composable
internal fun DropDownMenuLayout(
    menuExpanded: Boolean,
    offset: DpOffset,
    onMenuDismissRequest: () -> Unit,
    onDownloadAlbumClick: () -> Unit
) {
    // Taps outside the popup call onMenuDismissRequest.
    DropdownMenu(
        expanded = menuExpanded,
        onDismissRequest = onMenuDismissRequest,
        modifier = Modifier
            .background(colorResource(R.color.white)),
        offset = offset,
        properties = PopupProperties(
            dismissOnClickOutside = true
        )
    ) {
        DropdownMenuItem(
            text = {
                Text(
                    text = stringResource(R.string.download_album_to_devices),
                    color = colorResource(R.color.black),
                    style = MaterialTheme.typography.bodyLarge
                )
            },
            onClick = {
                onDownloadAlbumClick()
                onMenuDismissRequest()
            }
        )
    }
}
