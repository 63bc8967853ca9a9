/*
 * Draws a small accent-colored badge in a row: a 16dp download icon followed by a 12sp label. The
 * icon tint and the text color come from the same color resource, and the caller's modifier alone
 * sets the row's placement and spacing.
 */
package tw.com.pelnenor.storytime.view.compose.widget.media

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.view.media.album.compose.storyAppFontFamily

@Composable
fun StoryDownloadedIcon(modifier: Modifier) {
    // Vertical centering lines up the 16dp icon with the middle of the 12sp text line.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a null contentDescription, accessibility services skip the icon and announce only
        // the label beside it.
        Icon(
            painter = painterResource(id = R.drawable.ic_svg_song_download),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .padding(0.dp),
            tint = colorResource(id = R.color.colorAccent),
        )
        // wrapContentSize keeps the label at its measured width, so the row is only as wide as
        // icon plus text.
        Text(
            text = stringResource(id = R.string.album_already_download),
            modifier = Modifier.wrapContentSize(),
            color = colorResource(id = R.color.colorAccent),
            fontSize = 12.sp,
            fontFamily = storyAppFontFamily
        )
    }
}
