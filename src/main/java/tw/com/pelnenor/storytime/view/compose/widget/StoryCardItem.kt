/*
 * Draws a story card as a vertical column: a square cover image loaded asynchronously from
 * imagePath, then a padded block of text with a title and an optional description. The caller's
 * modifier sets the card's width, and the image's square ratio makes its height follow that width.
 * The same placeholder drawable appears while the image loads and if loading fails.
 */
package tw.com.pelnenor.storytime.view.compose.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import tw.com.pelnenor.storytime.R

/**
 * A card width for callers to apply through the modifier; at 152 dp the square image becomes 152
 * by 152 dp.
 */
val WidgetStoryCardItemDefaultWidth: Dp = 152.dp

@Preview
@Composable
fun PreviewStoryCardItem() {
    StoryCardItem(
        modifier = Modifier,
        title = "Title",
        description = "Description",
        imagePath = "https://picsum.photos/200/300"
    )
}

@Composable
fun StoryCardItem(
    modifier: Modifier,
    title: String,
    description: String? = null,
    imagePath: String,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // aspectRatio(1f) sets the height equal to the width. A null contentDescription leaves the
        // image unlabelled for accessibility services.
        AsyncImage(
            model = imagePath,
            contentDescription = null,
            modifier = Modifier
                .aspectRatio(1f)
                .clip(RoundedCornerShape(16.dp)),
            placeholder = painterResource(id = R.drawable.place_holder_album),
            error = painterResource(id = R.drawable.place_holder_album)
        )
        Column(
            modifier = Modifier.padding(4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title may wrap to two lines before it is ellipsized, while the description is
            // limited to one line.
            StoryText(
                modifier = Modifier.fillMaxWidth(),
                text = title,
                color = colorResource(id = R.color.black_3B3A3A),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            // Both null and empty descriptions skip this row, so those cards end after the title.
            if (description.isNullOrEmpty().not()) {
                StoryText(
                    modifier = Modifier.fillMaxWidth(),
                    text = description ?: "",
                    color = colorResource(id = R.color.gray_666464),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
