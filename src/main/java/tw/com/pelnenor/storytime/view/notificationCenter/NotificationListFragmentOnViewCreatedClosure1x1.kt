/*
 * Suspend block that starts two child coroutines in the given scope, each built from the same
 * fragment; neither is awaited, so they run concurrently.
 */
package tw.com.pelnenor.storytime.view.notificationCenter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class NotificationListFragmentOnViewCreatedClosure1x1(
    private val fragment: NotificationListFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch(block = NotificationListFragmentOnViewCreatedClosure1x1x1(fragment))
        scope.launch(block = NotificationListFragmentOnViewCreatedClosure1x1x2(fragment))
    }
}
