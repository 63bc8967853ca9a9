/*
 * Draws the edit screen's header row: a close icon on the left, the centred edit title, and a save
 * label on the right. The three constructor values are its only inputs; taps go straight to the
 * supplied callbacks, and the save label's colour reflects isSaveEnable.
 */
package tw.com.pelnenor.storytime.view.fragment.favoritePlaylists

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.view.compose.widget.StoryText

internal class FavoritePlaylistsTopBar(
    private val onBackPressed: () -> Unit,
    private val onSaveFavoritePlaylistsClick: () -> Unit,
    private val isSaveEnable: Boolean
) : @Composable () -> Unit{
    @Composable
    override fun invoke() {
        // White background with 16dp side padding and 12dp top and bottom padding; the items are
        // top-aligned rather than centred vertically.
        Row(
            modifier = Modifier
                .background(colorResource(id = R.color.white))
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The close icon is the back action: a tap calls onBackPressed directly.
            Image(
                painter = painterResource(id = R.drawable.ic_svg_close),
                contentDescription = null,
                modifier = Modifier.clickable(
                    onClick = onBackPressed
                )
            )
            // weight(1f) gives the title all the width the two end items leave over, so it is
            // centred in that space and the save label is pushed to the right edge.
            StoryText(
                modifier = Modifier
                    .weight(1f),
                text = stringResource(id = R.string.favorite_playlist_edit),
                color = colorResource(id = R.color.black_3B3A3A),
                textAlign = TextAlign.Center,
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal
            )
            // isSaveEnable only switches the colour between colorAccent and the title's dark grey;
            // the click handler is attached in both cases, so onSaveFavoritePlaylistsClick
            // receives every tap.
            StoryText(
                modifier = Modifier
                    .clickable(
                        onClick = onSaveFavoritePlaylistsClick
                    ),
                text = stringResource(id = R.string.save),
                color = colorResource(id = if (isSaveEnable) R.color.colorAccent else R.color.black_3B3A3A),
                textAlign = TextAlign.Center,
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal
            )
        }
    }
}
