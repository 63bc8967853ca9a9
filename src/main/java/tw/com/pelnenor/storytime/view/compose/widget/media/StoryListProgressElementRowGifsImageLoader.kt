/*
 * Supplies an ImageLoader to progress-style story list rows through CoilUtils.getGifsImageLoader,
 * using the composition's context.
 */
package tw.com.pelnenor.storytime.view.compose.widget.media

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import coil.ImageLoader
import tw.com.pelnenor.storytime.view.media.album.compose.CoilUtils

@Composable
internal fun StoryListProgressElementRowGifsImageLoader(): ImageLoader {
    // Same lookup as the plain row loader.
    val context = LocalContext.current
    return CoilUtils.getGifsImageLoader(context)
}
