/*
 * Supplies an ImageLoader to story list rows by passing the current composition's Android context
 * to CoilUtils.getGifsImageLoader.
 */
package tw.com.pelnenor.storytime.view.compose.widget.media

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import coil.ImageLoader
import tw.com.pelnenor.storytime.view.media.album.compose.CoilUtils

@Composable
internal fun StoryListElementRowGifsImageLoader(): ImageLoader {
    // Reading LocalContext means only composables can call this.
    val context = LocalContext.current
    return CoilUtils.getGifsImageLoader(context)
}
