/*
 * Draws a grey placeholder skeleton for the story home screen while its real content loads.
 * StoryHomeInitShimmerLoading stacks the three placeholder composables in a vertical list, and one
 * shimmer effect covers all of them. StorySpecialPickPlaceHolder draws a single card of a
 * thumbnail, text lines and a bar. StoryAlbumListPlaceHolder and StoryEventCardPlaceHolder each
 * draw a horizontal row of ten fixed tiles. None of them takes data or state, so they can be shown
 * or removed at any time.
 */
package tw.com.pelnenor.storytime.view.fragment.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.valentinilk.shimmer.shimmer
import tw.com.pelnenor.storytime.R

@Composable
fun StoryHomeInitShimmerLoading(
    modifier: Modifier = Modifier,
) {

    // shimmer() sits on the outer list rather than on each block, so every grey shape below
    // animates under one shared sweep. The caller's modifier comes first and fillMaxSize, the
    // white background and the shimmer are chained after it.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.white))
            .shimmer(),
        verticalArrangement = Arrangement.spacedBy(60.dp),
        contentPadding = PaddingValues(top = 16.dp, bottom = 16.dp)
    ) {
        // The fixed order is one pick card, one album row, one event row, then three more album
        // rows, with 60.dp between each section and 16.dp above and below the list.
        item {
            StorySpecialPickPlaceHolder()
        }
        item {
            StoryAlbumListPlaceHolder()
        }

        item {
            StoryEventCardPlaceHolder()
        }
        // The three extra album rows bring the list to six items in all.
        items(3) {
            StoryAlbumListPlaceHolder()
        }
    }

}

@Composable
fun StorySpecialPickPlaceHolder() {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Row {
            // A 96.dp square placeholder on the left; the text-line column beside it takes the
            // rest of the row's width through weight(1f).
            Box(
                modifier = Modifier
                    .size(96.dp)
                    .background(
                        colorResource(R.color.gray_B5B6B6),
                        RoundedCornerShape(16.dp)
                    )
            )

            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(
                    12.dp
                )
            ) {
                // Each line is 10% narrower than the one above it. Index 0 fills the column, index
                // 1 takes 90% of its width and index 2 takes 80%.
                repeat(3) { index ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(1f - index * 0.1f)
                            .height(16.dp)
                            .background(
                                colorResource(R.color.gray_B5B6B6),
                                RoundedCornerShape(16.dp)
                            )
                    )
                }
            }
        }

        // A full-width 48.dp bar under the thumbnail row.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(
                    colorResource(R.color.gray_B5B6B6),
                    RoundedCornerShape(16.dp)
                )
        )
    }
}

@Composable
fun StoryAlbumListPlaceHolder() {
    // This horizontal list sits inside the vertical list without a conflict because the two scroll
    // in different directions.
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(
            16.dp
        )
    ) {
        // There are always ten album tiles, each a 160.dp square with a thin 10.dp bar under it.
        items(10) {
            Column() {
                Box(
                    modifier = Modifier
                        .size(160.dp)
                        .background(
                            colorResource(R.color.gray_B5B6B6),
                            RoundedCornerShape(16.dp)
                        )
                )

                Box(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth()
                        .height(10.dp)
                        .background(
                            colorResource(R.color.gray_B5B6B6),
                            RoundedCornerShape(16.dp)
                        )
                )
            }

        }

    }
}

@Composable
fun StoryEventCardPlaceHolder() {
    LazyRow(
        modifier = Modifier,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(
            16.dp
        )
    ) {
        // There are always ten event cards, each 160.dp wide and 128.dp tall, spaced 16.dp apart.
        items(10) {
            Box(
                modifier = Modifier
                    .size(160.dp, 128.dp)
                    .background(
                        colorResource(R.color.gray_B5B6B6),
                        RoundedCornerShape(16.dp)
                    )
            )
        }
    }
}
