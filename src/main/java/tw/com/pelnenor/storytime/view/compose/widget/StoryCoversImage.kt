/*
 * Renders a square cover image for a story from a list of image URLs, picking a layout by list
 * size: a grid for three or more, one remote cover for one or two, and the bundled placeholder
 * when empty. Remote images load through Coil's AsyncImage, which shows the same placeholder while
 * loading and on failure, cropped to fill each square cell.
 */
package tw.com.pelnenor.storytime.view.compose.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import tw.com.pelnenor.storytime.R

/**
 * Supplies four sample URLs, so it renders the grid branch.
 */
@Composable
fun PreviewStoryCoversImage() {
    StoryCoversImage(
        list = listOf(
            "https://picsum.photos/200/300",
            "https://picsum.photos/200/300",
            "https://picsum.photos/200/300",
            "https://picsum.photos/200/300",
        )
    )
}

@Composable
fun StoryCoversImage(
    modifier: Modifier = Modifier,
    list: List<String> = listOf(),
) {
    // The caller's modifier applies only to this Box, and each branch sizes its content to full
    // width at a 1:1 ratio.
    Box(
        modifier = modifier,
    ) {
        // Three or more covers use the grid, and take(4) drops any beyond the fourth.
        if (list.size >= 3) {
            // Up to four covers laid out as a 2x2 grid
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.0f),
            ) {
                // Four URLs give two rows of two, while three give a row of two and a row of one.
                list.take(4).chunked(2).forEach {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        it.forEach {
                            // weight(1f) splits the row width equally, so a lone image in the last
                            // row spans the full width.
                            AsyncImage(
                                modifier = Modifier
                                    .weight(1.0f)
                                    .aspectRatio(1.0f),
                                model = it,
                                contentDescription = null,
                                placeholder = painterResource(id = R.drawable.place_holder_album),
                                error = painterResource(id = R.drawable.place_holder_album),
                                contentScale = ContentScale.Crop,
                            )
                        }
                    }
                }
            }
        } else if (list.isNullOrEmpty().not()) {
            // One or two covers: only the first is shown.
            AsyncImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.0f),
                model = list.firstOrNull(),
                contentDescription = null,
                placeholder = painterResource(id = R.drawable.place_holder_album),
                error = painterResource(id = R.drawable.place_holder_album),
                contentScale = ContentScale.Crop,
            )
        } else {
            // An empty list draws the local drawable directly, with no network load.
            Image(
                painter = painterResource(id = R.drawable.place_holder_album),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.0f),
            )
        }
    }
}
