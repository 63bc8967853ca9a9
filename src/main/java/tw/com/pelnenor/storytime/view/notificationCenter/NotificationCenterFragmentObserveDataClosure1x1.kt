/*
 * Launches two child coroutines in the given scope, both built from one fragment, when this
 * suspend function value is invoked.
 */
package tw.com.pelnenor.storytime.view.notificationCenter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class NotificationCenterFragmentObserveDataClosure1x1(private val fragment: NotificationCenterFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // launch returns without waiting, so the second coroutine starts while the first may still
        // be running.
        scope.launch(block = NotificationCenterFragmentObserveDataClosure1x1x1(fragment))
        scope.launch(block = NotificationCenterFragmentObserveDataClosure1x1x2(fragment))
    }
}
