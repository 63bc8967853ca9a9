/*
 * Shows a modal upgrade prompt: tapping the image reports the upgrade choice and a corner button
 * reports dismissal, both through the caller's callbacks. Back press also dismisses but tapping
 * outside does not, so the caller must stop showing the dialog in onDismissRequest.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import tw.com.pelnenor.storytime.R

@Composable
fun UpgradeVipDialog(
    onVipButtonClick: () -> Unit,
    onDismissRequest: () -> Unit
) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false
        )
    ) {
        // The box wraps the 300 by 400 image, so the accent background shows only through
        // transparent parts of the image.
        Box(
            modifier = Modifier
                .background(color = colorResource(R.color.colorAccent)),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(R.drawable.upgrade_vip_popup),
                contentDescription = null,
                modifier = Modifier
                    .size(
                        width = 300.dp,
                        height = 400.dp
                    )
                    .align(Alignment.Center)
                    .clickable(onClick = { onVipButtonClick() })
            )
            // Declared after the image, so it is drawn above it, and a tap in this 48dp top-end
            // corner dismisses instead of reaching the image's click handler.
            IconButton(
                onClick = onDismissRequest,
                modifier = Modifier
                    .padding(5.dp)
                    .size(48.dp)
                    .align(Alignment.TopEnd),
                content = {

                }
            )
        }
    }
}

@Preview
@Composable
private fun UpgradeVipDialogPreview() {
    // Empty callbacks let the preview render without a host screen.
    UpgradeVipDialog(
        onVipButtonClick = { },
        onDismissRequest = { }
    )
}
