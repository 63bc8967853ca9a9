/*
 * Builds a clickable event card for a story widget. It stacks a full-width image loaded from a URL
 * over a padded text block with an optional title, and a row holding an optional summary and an
 * optional colored label pill. Each text part is shown only when its string is non-null and
 * non-blank. Label colors come as strings and are turned into colors through UiUtil, with resource
 * colors passed as fallbacks. The preview feeds the card fixed sample values.
 */
package tw.com.pelnenor.storytime.view.compose.widget.uiType

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.view.compose.widget.StoryText
import tw.com.pelnenor.storytime.util.UiUtil

@Composable
@Preview
fun PreviewStoryWidgetEvent(){
    // Renders the card in the IDE preview with sample strings, so every optional part is shown.
    StoryWidgetEventCard(imageUrl = "https://images.unsplash.com/photo-1632210004114-4b3b3b3b3b3b",
        title = "Title",
        summary = "Summary",
        label = "Label",
        labelTextColor = "#FF0000",
        labelBackgroundColor = "#FF0000")
}

@Composable
fun StoryWidgetEventCard(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    title: String?,
    summary: String?,
    label: String?,
    labelTextColor: String?,
    labelBackgroundColor: String?,
    onClick: () -> Unit = {},
) {
    // Modifier order matters here: the 5dp padding comes first, so it acts as an outer margin
    // around the shadow. The shadow then uses a shape rounded on all four corners. The later clip
    // rounds only the top corners, and the clickable after it keeps the touch ripple inside that
    // clipped area.
    Column(
        modifier = modifier
            .padding(5.dp)
            .shadow(
                elevation = 2.dp, shape = RoundedCornerShape(12.dp),
            )
            .fillMaxWidth()
            .background(color = colorResource(id = R.color.white))
            .clip(RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp))
            .clickable { onClick.invoke() }, verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With ContentScale.FillWidth the image fills the card width, keeps its aspect ratio and
        // takes whatever height that gives.
        AsyncImage(
            modifier = Modifier.fillMaxWidth(),
            model = imageUrl,
            contentDescription = null,
            alignment = Alignment.TopStart,
            contentScale = ContentScale.FillWidth
        )

        Column(
            modifier = Modifier.padding(
                start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Null, empty and whitespace-only titles are skipped completely, so the title takes no
            // space.
            title?.takeIf { it.isNotBlank() }?.let {
                StoryText(
                    modifier = Modifier.fillMaxWidth(),
                    text = title ?: "",
                    color = colorResource(R.color.black_3B3A3A),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The weight of 1f lets the summary take all the width the label leaves, which
                // pushes the label to the end. Bottom alignment lines the summary up with the
                // bottom of the label pill.
                summary?.takeIf { it.isNotBlank() }?.let {
                    StoryText(
                        modifier = Modifier
                            .weight(weight = 1f)
                            .align(Alignment.Bottom),
                        text = summary ?: "",
                        color = colorResource(R.color.gray_666464),
                        fontSize = 12.sp
                    )
                }

                // The first padding sits outside the background and leaves an 8dp gap before the
                // pill. The second padding sits inside the pill around the text. The raw color
                // strings go to UiUtil together with fallback ARGB ints taken from colorAccent and
                // white.
                label?.takeIf { it.isNotBlank() }?.let {
                    StoryText(
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .background(
                                Color(UiUtil.parseColorWithDefault(
                                    labelBackgroundColor,colorResource(R.color.colorAccent).toArgb()
                                ))
                                , RoundedCornerShape(12.dp)
                            )
                            .padding(horizontal = 8.dp, vertical = 2.dp),
                        text = label ?: "",
                        color = Color(UiUtil.parseColorWithDefault(
                            labelTextColor, colorResource(R.color.white).toArgb()
                        ))
                    )
                }
            }
        }
    }
}
