/*
 * Replaces the view model's queue with the captured list when invoked; the whole list is assigned
 * at once, so an empty list leaves the queue empty.
 */
package tw.com.pelnenor.storytime.viewModel

import kotlinx.coroutines.CoroutineScope
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO

internal class BaseMediaViewModelMPlayerUiListenerOnMediaItemsChangedClosure1x1(
    private val model: BaseMediaViewModel,
    private val mediaItems: List<IncludeStoriesVO>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model._mQueueMediaItems.value = mediaItems
    }
}
