/*
 * Publishes the captured current media item to the view model's holder when invoked; a null item
 * is written through as is, not skipped.
 */
package tw.com.pelnenor.storytime.viewModel

import kotlinx.coroutines.CoroutineScope
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO

internal class BaseMediaViewModelMPlayerUiListenerOnCurrentMediaItemChangedClosure1x1(
    private val model: BaseMediaViewModel,
    private val mediaItem: IncludeStoriesVO?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model._mCurMediaItem.value = mediaItem
    }
}
