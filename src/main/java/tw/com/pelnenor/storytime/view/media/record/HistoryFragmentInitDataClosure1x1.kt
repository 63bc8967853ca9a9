/*
 * Runs as a suspend block on a CoroutineScope and starts two child coroutines, each built from a
 * closure holding the same fragment.
 */
package tw.com.pelnenor.storytime.view.media.record

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Launches both history loading jobs in the given scope.
internal class HistoryFragmentInitDataClosure1x1(private val fragment: HistoryFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Launch returns at once, so the two jobs run side by side and invoke does not wait for
        // either.
        scope.launch(block = HistoryFragmentInitDataClosure1x1x1(fragment))
        scope.launch(block = HistoryFragmentInitDataClosure1x1x2(fragment))
    }
}
