/*
 * Shows a clickable special-entrance banner image loaded with Coil, picking its large or regular
 * image path by the current screen width type, with the width capped for wide screens.
 */
package tw.com.pelnenor.storytime.view.compose.widget.uiType

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import tw.com.pelnenor.storytime.extensions.getScreenWidthType
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject
import tw.com.pelnenor.storytime.view.base.ScreenWidthType

@Composable
fun StoryWidgetSpecialEntrance(
    modifier: Modifier = Modifier,
    data: CustomLayoutObject.CustomLayoutData.SpecialEntrance,
    function: () -> Unit = {}
) {
    // Every width type other than NARROW counts as wide and gets largeImagePath.
    var isWide =
        if (getScreenWidthType() != ScreenWidthType.NARROW) {
            true
        } else {
            false
        }

    // The 800dp cap includes the 16dp side padding, and the tap area covers that padding too.
    var finalModifier = modifier
        .clickable(onClick = function)
        .widthIn(max = 800.dp)
        .padding(horizontal = 16.dp)

    //設定圖片
    AsyncImage(
        model = if (isWide) data.largeImagePath else data.imagePath,
        contentDescription = null,
        modifier = finalModifier,
        contentScale = ContentScale.Fit
    )
}
