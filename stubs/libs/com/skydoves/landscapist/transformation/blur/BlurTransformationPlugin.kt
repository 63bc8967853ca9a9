// Stand-in for landscapist-transformation's BlurTransformationPlugin (not served by any registry
// here), as an ImagePlugin.PainterPlugin of landscapist-android: it blurs by shrinking the loaded
// bitmap by `radius` and letting the painter scale it back up with bilinear filtering.
package com.skydoves.landscapist.transformation.blur

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import com.skydoves.landscapist.plugins.ImagePlugin

data class BlurTransformationPlugin(val radius: Int = 10) : ImagePlugin.PainterPlugin {

    @Composable
    override fun compose(imageBitmap: ImageBitmap, painter: Painter): Painter =
        remember(imageBitmap, radius) {
            // A software copy, as hardware bitmaps can't be scaled on the CPU.
            val source = imageBitmap.asAndroidBitmap().copy(Bitmap.Config.ARGB_8888, false)
            val factor = radius.coerceAtLeast(1)
            val small = Bitmap.createScaledBitmap(
                source,
                (source.width / factor).coerceAtLeast(1),
                (source.height / factor).coerceAtLeast(1),
                true
            )
            BitmapPainter(small.asImageBitmap(), filterQuality = FilterQuality.High)
        }
}
