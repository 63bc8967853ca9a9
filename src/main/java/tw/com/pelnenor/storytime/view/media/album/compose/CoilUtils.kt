/*
 * Builds a Coil ImageLoader that can decode animated GIFs, choosing the decoder by Android
 * version.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

import android.content.Context
import android.os.Build
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder

object CoilUtils {
    fun getGifsImageLoader(
        context: Context
    ): ImageLoader {
        return ImageLoader.Builder(context)
            .components {
                // API 28 and above use the platform ImageDecoder; older devices fall back to
                // Coil's own GIF decoder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()
    }
}
