/*
 * Draws one playlist row: a tappable leading icon, a 56dp cover block with a one-line title in the
 * middle, and an optional trailing drag handle. Every parameter has a default, so the preview can
 * call it bare. Taps go out only through the two callbacks, and the only state it holds is the
 * drag handle's interaction source.
 */
package tw.com.pelnenor.storytime.view.compose.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import tw.com.pelnenor.storytime.R

@Preview
@Composable
fun PreviewStoryFavoritePlaylistItem() {
    // All defaults apply: the add icon, an empty cover list, an empty title and no drag handle.
    StoryFavoritePlaylistItem()
}

@Composable
fun StoryFavoritePlaylistItem(
    icon: Painter = painterResource(id = R.drawable.ic_playlists_add),
    covers: List<String> = listOf(),
    title: String = "",
    showDrag: Boolean = false,
    onAddClick: () -> Unit = {},
    onDragClick: () -> Unit = {}
) {
    // Top is the row's default, but each child overrides it with CenterVertically, so every item
    // is centered within the 12dp vertical padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.white))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // This uses the plain clickable overload, so taps on this icon show the default
        // indication, unlike the drag handle.
        Image(
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.CenterVertically)
                .clickable(
                    onClick = onAddClick
                ),
            painter = icon,
            contentDescription = null
        )
        // weight(1f) gives this inner row all the width left after the 24dp icons and the 16dp
        // gaps.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            StoryCoversImage(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .size(56.dp)
                    .align(Alignment.CenterVertically),
                list = covers
            )
            // weight(1f) gives the title whatever is left after the 56dp cover and the 8dp gap.
            StoryText(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(1f),
                text = title,
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal,
                maxLines = 1
            )
        }
        if (showDrag) {
            // The clickable overload with indication = null needs an explicit interaction source,
            // so the handle takes taps without a visual response.
            val interactionSource = remember { MutableInteractionSource() }
            Image(
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.CenterVertically)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onDragClick
                    ),
                painter = painterResource(id = R.drawable.ic_playlists_drag),
                contentDescription = null
            )
        }
    }
}
