/*
 * Renders a "special pick" banner card in Compose. A full-width background image with a white
 * gradient sits behind a centered column that holds a thumbnail, a title, a description, body text
 * and an optional action button. The background is sized to whatever height the foreground column
 * needs. Colors given as strings on the SpecialPick data are resolved through
 * UiUtil.parseColorWithDefault, with an app color resource passed as the default. The caller's
 * onClick reaches only the button, so clicks do nothing when the button is not shown.
 */
package tw.com.pelnenor.storytime.view.compose.widget.uiType

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.coil.CoilImage
import com.skydoves.landscapist.components.rememberImageComponent
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject
import tw.com.pelnenor.storytime.view.compose.widget.StoryButton
import tw.com.pelnenor.storytime.view.compose.widget.StoryText

/**
 * Design-time preview that fills a SpecialPick with sample text, colors and a remote image URL so
 * the card can be viewed in the IDE.
 */
@Preview
@Composable
fun PreviewStoryWidgetSpecialPick() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only onClick is left at its default here, so tapping the preview button does nothing.
        StoryWidgetSpecialPick(
            viewInfo = CustomLayoutObject.CustomLayoutData.SpecialPick(
                spTitle = "♫ 今天聽什麼 ♫",
                spColor = "#528334",
                title = "科普知識大進擊 10 變來變去的颱風",
                content = "一天晚上，Ｓ先生說因為「小熊」的關係，明天停班停課了。" +
                        "黑熊跟橘貓都很疑惑，「小熊」難道是指黑熊嗎？原來，那是颱風的名字！",
                imagePath = "https://www.google.com/images/branding/googlelogo/1x/googlelogo_color_272x92dp.png",
                buttonText = "Button",
                buttonBackgroundColor = "#000000",
                buttonTextColor = "#528334"
            )
        )
    }
}

/**
 * Lays out the card and leaves all click handling to the caller through onClick, which is wired
 * only to the action button.
 */
@Composable
fun StoryWidgetSpecialPick(
    modifier: Modifier = Modifier,
    viewInfo: CustomLayoutObject.CustomLayoutData.SpecialPick,
    onClick: () -> Unit = {}
) {
    // TopCenter keeps the width-capped content column centered on screens wider than 800dp, while
    // the background still spans the full width.
    Box(modifier = modifier.fillMaxWidth().wrapContentHeight(), contentAlignment = Alignment.TopCenter) {
        // The background is drawn first so it sits behind the content. matchParentSize makes it
        // take the Box's size without adding to it, so the card's height comes only from the
        // Column. Its clip matches the Column's rounded bottom corners.
        StoryWidgetSpecialPickBackground(
            Modifier.matchParentSize()
                .clip(RoundedCornerShape(bottomStart = 30.dp, bottomEnd = 30.dp)),
            viewInfo.imagePath ?: ""
        )

        // widthIn before fillMaxWidth lets the column fill the width up to 800dp and stop there.
        // The padding is applied after the clip, so it insets the content inside the rounded shape
        // rather than shrinking that shape.
        Column(
            modifier = Modifier
                .widthIn(max = 800.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(bottomStart = 30.dp, bottomEnd = 30.dp))
                .padding(horizontal = 32.dp)
                .padding(top = 16.dp, bottom = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // image and title
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // A null imagePath becomes an empty string. The album placeholder is shown while
                // the image loads and is reused as the error image, so a failed load still fills
                // the 96dp rounded square.
                AsyncImage(
                    model = viewInfo.imagePath ?: "",
                    contentDescription = "",
                    modifier = Modifier
                        .size(96.dp)
                        .clip(RoundedCornerShape(16.dp)),
                    placeholder = painterResource(id = R.drawable.place_holder_album),
                    error = painterResource(id = R.drawable.place_holder_album),
                    contentScale = ContentScale.FillBounds
                )

                // The text block is centered vertically against the 96dp thumbnail and takes the
                // rest of the row's width after a 12dp gap.
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .align(Alignment.CenterVertically)
                        .padding(start = 12.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The title color comes from titleColor, with colorAccent as the default
                    // passed to the parser.
                    StoryText(
                        modifier = Modifier.fillMaxWidth(),
                        text = viewInfo.title ?: "",
                        color = Color(
                            UiUtil.parseColorWithDefault(
                                viewInfo.titleColor,
                                colorResource(R.color.colorAccent).toArgb()
                            )
                        ),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    // The description uses a fixed color resource rather than a color field from
                    // the data.
                    StoryText(
                        modifier = Modifier.fillMaxWidth(),
                        text = viewInfo.description ?: "",
                        color = colorResource(id = R.color.black_3B3A3A),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }

            // content
            StoryText(
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                text = viewInfo.content ?: "",
                color = colorResource(id = R.color.black_333333),
                fontSize = 16.sp
            )

            // action button
            if (viewInfo.target?.isNotEmpty() == true) {
                // The button appears only when target is non-null and non-empty. Its text color
                // defaults to white and its background defaults to colorAccent when the given
                // strings are handed to the parser.
                StoryButton(
                    modifier = Modifier.padding(top = 12.dp),
                    text = viewInfo.buttonText ?: "",
                    textColor = Color(
                        UiUtil.parseColorWithDefault(
                            viewInfo.buttonTextColor,
                            colorResource(R.color.white).toArgb()
                        )
                    ),
                    backgroundColor = Color(
                        UiUtil.parseColorWithDefault(
                            viewInfo.buttonBackgroundColor,
                            colorResource(R.color.colorAccent).toArgb()
                        )
                    ),
                    onClick = onClick
                )
            }
        }
    }
}

/**
 * Draws the cropped background image under a vertical white gradient that washes the image out
 * toward the top.
 */
@Composable
fun StoryWidgetSpecialPickBackground(
    modifier: Modifier = Modifier,
    imagePath: String = ""
) {
    //顯示 image 與背景漸層
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The white background shows until the image loads or if it fails. Crop with TopStart
        // alignment fills the whole area and trims from the bottom and end edges.
        CoilImage(
            imageModel = { imagePath },
            modifier = Modifier.matchParentSize().background(colorResource(id = R.color.white)),
            imageOptions = ImageOptions(
                alignment = Alignment.TopStart,
                contentScale = ContentScale.Crop
            ),
            component = rememberImageComponent { }
        )

        // The gradient goes from opaque white at the top to white at alpha 153 of 255 (about 60%)
        // at the bottom. The image shows through faintly near the bottom and not at all at the
        // top.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            colorResource(id = R.color.white),
                            Color(255, 255, 255, 153)
                        )
                    )
                )
        )
    }
}
