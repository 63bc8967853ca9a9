/*
 * Scrolls the held pager to a requested page index with animation.
 */
package tw.com.pelnenor.storytime.view.media.album

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AlbumFragmentOnCreateViewClosure1x1x2x13(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // animateScrollToPage suspends, so it runs in a coroutine launched in the given scope, and
        // invoke returns at once.
        coroutineScope.launch {
            pagerState.animateScrollToPage(index)
        }
    }
}
