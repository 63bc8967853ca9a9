/*
 * Renders a custom-layout image item as a clickable Coil AsyncImage whose width, padding and
 * corner style come from the Image data. The Modifier chain is built step by step by reassigning
 * finalModifier, and the finished chain is given to the image, which is scaled to fill its width.
 */
package tw.com.pelnenor.storytime.view.compose.widget.uiType

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject

/**
 * Preview with the CORNER_SHADOW style, leaving the other Image fields at their defaults.
 */
@Preview
@Composable
fun PreviewStoryWidgetImage() {
    StoryWidgetImage(
        data = CustomLayoutObject.CustomLayoutData.Image(
            style = CustomLayoutObject.ImageStyle.CORNER_SHADOW,
        )
    )
}

@Composable
fun StoryWidgetImage(
    modifier: Modifier = Modifier,
    data: CustomLayoutObject.CustomLayoutData.Image,
    function: () -> Unit = {}
) {
    // clickable comes first in the chain, so the tap area also covers the padding added later.
    var finalModifier = modifier
        .clickable(onClick = function)

    // FILL stretches to the parent width; any other size caps the width at 230dp, and that cap
    // includes the 32dp of side padding added next.
    finalModifier =
        if (data.size == CustomLayoutObject.RedirectionSize.FILL) {
            finalModifier.fillMaxWidth()
        } else {
            finalModifier.widthIn(max = 230.dp)
        }

    finalModifier = finalModifier.padding(horizontal = 16.dp)

    when (data.style) {
        CustomLayoutObject.ImageStyle.CORNER_SHADOW -> {
            // Shadow and clip come after the padding, so only the image area gets a 2dp shadow
            // followed by the 16dp rounded corners in the same shape.
            finalModifier = finalModifier.shadow(
                    elevation = 2.dp,
                    shape = RoundedCornerShape(16.dp)
                )
                .clip(RoundedCornerShape(16.dp))
        }

        // Rounded corners with no shadow; any other style leaves the image square.
        CustomLayoutObject.ImageStyle.CORNER -> {
            finalModifier = finalModifier
                .clip(RoundedCornerShape(16.dp))
        }

        else -> {}
    }

    //設定圖片
    AsyncImage(
        model = data.imagePath,
        contentDescription = null,
        modifier = finalModifier,
        contentScale = ContentScale.FillWidth
    )
}
