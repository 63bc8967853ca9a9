/*
 * The top bar of the story screens: a back icon at the start, the page title centred, and an
 * optional share icon at the end, on a 44dp strip of backgroundColor.
 */
package tw.com.pelnenor.storytime.view.compose.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import tw.com.pelnenor.storytime.R

/**
 * Box stacks its three children over one another. The back icon takes CenterStart from
 * contentAlignment, the title spans the full width, and the share icon is moved to CenterEnd with
 * its own align.
 */
@Composable
fun StoryNavigationBar(
    modifier: Modifier = Modifier,
    title: String,
    backgroundColor: Color = colorResource(R.color.white),
    iconTint: Color = colorResource(R.color.black_3B3A3A),
    showShareButton: Boolean = false,
    onShareClick: () -> Unit = {},
    onBackPressed: () -> Unit,
) {
    // The caller's modifier comes first in the chain, so the fixed 44dp height and the background
    // apply inside any padding or size the caller sets.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp)
            .background(backgroundColor),
        contentAlignment = Alignment.CenterStart
    ) {
        // clickable is placed before padding, so the touch area covers the 16dp by 10dp padding
        // around the icon and not just the glyph.
        Icon(
            painter = painterResource(R.drawable.ic_svg_back_darkgray),
            contentDescription = "back",
            tint = iconTint,
            modifier = Modifier
                .clickable(onClick = onBackPressed)
                .padding(horizontal = 16.dp, vertical = 10.dp)
        )
        // The 56dp side padding keeps a long title clear of the icons.
        StoryText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 56.dp),
            text = title,
            fontSize = 18.sp,
            maxLines = 1,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis
        )
        // When showShareButton is false, the end of the bar stays empty. The title still keeps its
        // 56dp padding on both sides, so it stays centred in the bar either way.
        if (showShareButton) {
            Icon(
                imageVector = Icons.Filled.Share,
                contentDescription = "share",
                tint = iconTint,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .clickable(onClick = onShareClick)
                    .padding(horizontal = 16.dp, vertical = 10.dp)
            )
        }
    }
}
