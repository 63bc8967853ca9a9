/*
 * Collects the view model's data flow while its calling coroutine runs and hands each
 * GetNotificationTypeList payload to showNotificationCenter; every other NotificationData kind
 * passes by unhandled.
 */
package tw.com.pelnenor.storytime.view.notificationCenter

import kotlinx.coroutines.CoroutineScope
import tw.com.pelnenor.storytime.viewModel.NotificationData

/** Shows each notification-type list the view model loads. */
internal class NotificationCenterFragmentObserveDataClosure1x1x1(
    private val fragment: NotificationCenterFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.data.collect {
            if (it is NotificationData.GetNotificationTypeList) {
                fragment.showNotificationCenter(it.newData)
            }
        }
    }
}
