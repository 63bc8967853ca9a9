/*
 * The title row above each home widget: the widget title on the left and, when showMoreText is
 * set, a "more" button on the right (with the optional btnIcon image before its text) that calls
 * onMoreClick.
 */
package tw.com.pelnenor.storytime.view.compose.widget.uiType

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.view.compose.widget.StoryText

@Composable
fun StoryWidgetTitleBar(
    modifier: Modifier = Modifier,
    title: String,
    btnIcon: String? = null,
    showMoreText: Boolean,
    onMoreClick: () -> Unit,
) {
    // The caller's modifier is applied first, and fillMaxWidth after it makes the row span the
    // width left inside that modifier.
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title only the width left after the more button is measured. A long
        // title is then cut with an ellipsis on one line instead of pushing the button off the
        // row.
        StoryText(
            modifier = Modifier.weight(1f),
            text = title,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // When showMoreText is false, only the title is drawn and onMoreClick can never be called.
        if (showMoreText) {
            // The clickable on this inner row makes the icon, the text and the arrow one tap
            // target. The title beside them is not part of it.
            Row(
                modifier = Modifier.clickable(onClick = onMoreClick),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null btnIcon takes no space at all. When it is set, AsyncImage loads it as its
                // model at 16dp with no content description.
                btnIcon?.let {
                    AsyncImage(model = it, contentDescription = null, modifier = Modifier.size(16.dp))
                }
                StoryText(
                    text = stringResource(R.string.more),
                    color = colorResource(R.color.gray_666464),
                    fontSize = 14.sp
                )
                // The auto-mirrored arrow flips to point the other way in right-to-left layouts.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    tint = colorResource(R.color.gray_666464),
                    modifier = Modifier.size(16.dp)
                )
            }
        }
    }
}
