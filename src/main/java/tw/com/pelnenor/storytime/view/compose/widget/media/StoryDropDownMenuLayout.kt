/*
 * Shows a white popup of per-song actions, fully controlled by the caller. Visibility follows
 * expanded, so the caller must set it to false inside onMenuDismissRequest for the menu to close.
 * Each item runs its action callback and then the dismiss callback. The downloaded flag decides
 * which second item appears, so exactly two items are always shown.
 */
package tw.com.pelnenor.storytime.view.compose.widget.media

import androidx.compose.foundation.background
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.window.PopupProperties
import tw.com.pelnenor.storytime.R

@Composable
fun StoryDropDownMenuLayout(
    expanded: Boolean,
    offset: DpOffset,
    downloaded: Boolean,
    onMenuDismissRequest: () -> Unit,
    onAddToPlaylistMenuItemClick: () -> Unit,
    onDeleteDownloadMenuItemClick: () -> Unit,
    onDownloadMenuItemClick: () -> Unit,
) {
    // Tapping outside calls onMenuDismissRequest. With focusable false, the popup does not take
    // key focus from the screen behind it.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onMenuDismissRequest,
        modifier = Modifier.background(color = colorResource(id = R.color.white)),
        offset = offset,
        properties = PopupProperties(
            focusable = false,
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
        )
    ) {
        // The action callback always fires before the dismiss callback, and every item below
        // repeats this order.
        DropdownMenuItem(
            text = { Text(text = "新增至播放清單") },
            onClick = {
                onAddToPlaylistMenuItemClick.invoke()
                onMenuDismissRequest.invoke()
            })
        // For example, downloaded = true gives the add-to-playlist and delete-download items,
        // while false gives add-to-playlist and download.
        if(downloaded) {
            DropdownMenuItem(
                text = { Text(text = "刪除下載") },
                onClick = {
                    onDeleteDownloadMenuItemClick.invoke()
                    onMenuDismissRequest.invoke()
                })
        } else {
            DropdownMenuItem(
                text = { Text(text = "下載歌曲") },
                onClick = {
                    onDownloadMenuItemClick.invoke()
                    onMenuDismissRequest.invoke()
                })
        }
    }
}
