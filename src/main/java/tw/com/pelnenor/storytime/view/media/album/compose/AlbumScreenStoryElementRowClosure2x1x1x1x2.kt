/*
 * Reads the current Android Context from LocalContext inside the given Composer and returns the
 * ImageLoader that CoilUtils.getGifsImageLoader builds for that Context, all wrapped in one
 * replaceable group with optional tracing.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.platform.LocalContext
import coil.ImageLoader

@OptIn(InternalComposeApi::class, ComposeCompilerApi::class)
object AlbumScreenStoryElementRowClosure2x1x1x1x2: (Composer, Int) -> ImageLoader {
    override fun invoke(composer: Composer, changed: Int): ImageLoader {
        // Must pair with the endReplaceableGroup call before returning; leaving it out unbalances
        // the composer's group stack.
        composer.startReplaceableGroup(364284372)
        if (isTraceInProgress()) {
            traceEventStart(364284372, changed, -1, "tw.com.pelnenor.storytime.view.media.album.compose.StoryElementRow.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AlbumScreen.kt:447)")
        }
        sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
        // Consuming the CompositionLocal gives the Context of the surrounding composition.
        val context = composer.consume(LocalContext)
        sourceInformationMarkerEnd(composer)
        val imageLoader = CoilUtils.getGifsImageLoader(context)
        // Closes the trace only when tracing is active, matching the earlier start check.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceableGroup()
        return imageLoader
    }
}
