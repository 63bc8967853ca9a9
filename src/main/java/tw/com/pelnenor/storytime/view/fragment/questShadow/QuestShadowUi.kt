/*
 * Compose screens for a shadow-finding quest: a congratulation dialog, a scan screen that lays a
 * result badge over a barcode scanner and swaps the hint and image it shows by scan status, and a
 * coloring-image screen with a save button. None of the screens keeps state of its own. Everything
 * they show comes in as parameters, and every user action or scanned barcode goes back out through
 * callback lambdas. The caller therefore owns the scan status and must pass a new
 * QuestShadowScanRequest for the scan screen to change. Three preview functions render each screen
 * with sample values.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import coil.compose.AsyncImage
import com.google.mlkit.vision.barcode.common.Barcode
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.extensions.screenType
import tw.com.pelnenor.storytime.model.response.QuestShadow
import tw.com.pelnenor.storytime.view.base.isLarge
import tw.com.pelnenor.storytime.view.compose.theme.StoryTheme
import tw.com.pelnenor.storytime.view.compose.theme.dialogDefaultProperties
import tw.com.pelnenor.storytime.view.compose.widget.StoryBarcodeScanner
import tw.com.pelnenor.storytime.view.compose.widget.StoryButton
import tw.com.pelnenor.storytime.view.compose.widget.StoryText

/**
 * Preview with a sample image and button color; the close callback is left as its no-op default.
 */
@Preview(showBackground = true)
@Composable
fun PreviewQuestShadowCongratulationScreen() {
    QuestShadowCongratulationScreen(
        congratulateImagePath = "https://www.google.com/images/branding/googlelogo/1x/googlelogo_color_272x92dp.png",
        buttonColor = Color(0xFF528334)
    )
}

@Preview(showBackground = true)
@Composable
fun PreviewQuestShadowScanScreen() {
    // The status is fixed to SUCCESS, so this preview shows the success badge, the original image
    // and the complete button, never the hint branch.
    QuestShadowScanScreen(
        questShadowItem = QuestShadowScanRequest(
            scanStatus = QuestShadowScanRequest.ScanStatus.SUCCESS,
            questItem = QuestShadow.Item(
                title = "Test Title",
                characterId = 0,
                albumId = 0,
                originalImagePath = "https://www.google.com/images/branding/googlelogo/1x/googlelogo_color_272x92dp.png",
                shadowImagePath = "https://www.google.com/images/branding/googlelogo/1x/googlelogo_color_272x92dp.png",
                audio = ""
            )
        )
    )
}

@Preview(showBackground = true)
@Composable
fun SetupColoringDownloadScreen() {
    // Renders ColoringDownloadScreen on a white background with a sample image and the default
    // no-op save callback.
    ColoringDownloadScreen(
        buttonColor = Color(0xFF528334),
        backgroundColor = Color.White,
        coloringImagePath = "https://www.google.com/images/branding/googlelogo/1x/googlelogo_color_272x92dp.png"
    )
}

/**
 * Shows a modal dialog with a centred congratulation image above a confirm button, and reports
 * closing through one callback.
 */
@Composable
fun QuestShadowCongratulationScreen(
    congratulateImagePath: String,
    buttonColor: Color,
    onCloseCongratulateDialog: () -> Unit = {}
) {
    // Both the dismiss request and the confirm button call onCloseCongratulateDialog, and a
    // Compose Dialog stays on screen while it is composed, so the caller must stop composing this
    // screen to hide it.
    Dialog(
        onDismissRequest = onCloseCongratulateDialog,
        properties = dialogDefaultProperties
    ) {
        // The content keeps 20dp side padding and is capped at StoryTheme.defaultScreenMaxWidth,
        // with a 40dp gap between image and button.
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .widthIn(max = StoryTheme.defaultScreenMaxWidth),
            verticalArrangement = Arrangement.spacedBy(40.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Fixed 240dp width and centred on its own, because the column aligns its children to
            // the start.
            AsyncImage(
                model = congratulateImagePath,
                contentDescription = null,
                modifier = Modifier
                    .width(240.dp)
                    .align(Alignment.CenterHorizontally)
            )
            StoryButton(
                text = stringResource(R.string.quest_shadow_confirm),
                backgroundColor = buttonColor,
                shape = CircleShape,
                enabled = true,
                onClick = onCloseCongratulateDialog,
            )
        }
    }
}

/**
 * Draws a square scanner area with an optional result badge, then a message and image chosen by
 * questShadowItem.scanStatus, and passes scans and the completion tap up to the caller.
 */
@Composable
fun QuestShadowScanScreen(
    modifier: Modifier = Modifier,
    buttonColor: Color = Color.Transparent,
    backgroundColor: Color = Color.Transparent,
    questShadowItem: QuestShadowScanRequest,
    onCompleteClick: () -> Unit = {},
    onBarcodeScanned: (List<Barcode>) -> Unit = {},
) {
    val context = LocalContext.current
    // Large screens get 180dp and the rest 160dp; the same height is used for the overlay badge
    // and for the item image below.
    val imageHeight = when (isLarge(context.screenType)) {
        true -> 180.dp
        false -> 160.dp
    }
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = backgroundColor)
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // A full-width square with 40dp rounded corners; the scanner is its first child, so the
        // badge drawn after it appears on top.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(40.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // The scanner stays composed for every status, including SUCCESS, and each barcode
            // list it reports goes to onBarcodeScanned unfiltered, so the caller must ignore scans
            // it no longer wants.
            StoryBarcodeScanner(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(40.dp)),
                onBarcodeScan = onBarcodeScanned
            )
            // While scanning, no badge is drawn and the scanner view is left unobstructed.
            when (questShadowItem.scanStatus) {
                QuestShadowScanRequest.ScanStatus.SCANNING -> {
                    // do nothing here
                }

                QuestShadowScanRequest.ScanStatus.SUCCESS -> {
                    // align(Center) overrides the box's TopStart alignment, and FillHeight scales
                    // the drawable to imageHeight, keeping its aspect ratio.
                    Image(
                        painter = painterResource(id = R.drawable.ic_quest_shadow_scan_sucess),
                        contentDescription = null,
                        modifier = Modifier
                            .height(imageHeight)
                            .align(Alignment.Center),
                        contentScale = ContentScale.FillHeight
                    )
                }

                // Same placement and size as the success badge, only with the failure drawable.
                QuestShadowScanRequest.ScanStatus.FAILED -> {
                    Image(
                        painter = painterResource(id = R.drawable.ic_quest_shadow_scan_failure),
                        contentDescription = null,
                        modifier = Modifier
                            .height(imageHeight)
                            .align(Alignment.Center),
                        contentScale = ContentScale.FillHeight
                    )
                }
            }
        }

        // SCANNING and FAILED share one branch, so after a failure the user sees the same hint and
        // shadow image and can scan again.
        when (questShadowItem.scanStatus) {
            QuestShadowScanRequest.ScanStatus.SCANNING, QuestShadowScanRequest.ScanStatus.FAILED -> {
                StoryText(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.quest_shadow_plz_find_shadow),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                )

                // Shows the item's shadow image as the thing to look for, scaled to imageHeight
                // and centred.
                AsyncImage(
                    model = questShadowItem.questItem.shadowImagePath,
                    contentDescription = null,
                    modifier = Modifier
                        .height(imageHeight)
                        .align(Alignment.CenterHorizontally),
                    contentScale = ContentScale.FillHeight
                )
            }

            // Only this branch reveals the original image and the complete button.
            QuestShadowScanRequest.ScanStatus.SUCCESS -> {
                StoryText(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.quest_shadow_scan_success_message),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                )
                // The original image replaces the shadow once the scan succeeds, with the same
                // height and centring.
                AsyncImage(
                    model = questShadowItem.questItem.originalImagePath,
                    contentDescription = null,
                    modifier = Modifier
                        .height(imageHeight)
                        .align(Alignment.CenterHorizontally),
                    contentScale = ContentScale.FillHeight
                )

                // This is the only place onCompleteClick can fire, so completion is reachable only
                // after the caller sets SUCCESS.
                StoryButton(
                    text = stringResource(R.string.quest_shadow_complete),
                    backgroundColor = buttonColor,
                    textColor = colorResource(id = R.color.white),
                    shape = CircleShape,
                    enabled = true,
                    onClick = onCompleteClick,
                )
            }
        }
    }
}

/**
 * Shows a coloring image across the screen with a save button below it, and leaves saving to
 * onSaveClick.
 */
@Composable
fun ColoringDownloadScreen(
    modifier: Modifier = Modifier,
    buttonColor: Color,
    backgroundColor: Color,
    coloringImagePath: String,
    onSaveClick: () -> Unit = {},
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = backgroundColor),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // FillWidth scales the image to the column width minus 20dp per side, and its height
        // follows the image's aspect ratio.
        AsyncImage(
            model = coloringImagePath,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            contentScale = ContentScale.FillWidth
        )
        // The column has no padding of its own, so the button gets the same 20dp side padding here
        // to line up with the image.
        StoryButton(
            modifier = Modifier.padding(horizontal = 20.dp),
            text = stringResource(R.string.quest_shadow_save),
            backgroundColor = buttonColor,
            shape = CircleShape,
            enabled = true,
            onClick = onSaveClick,
        )
    }
}
