/*
 * Collects the view model's data stream and turns each notification-list result into the screen
 * state; all other data types are skipped. A non-empty list hides the empty message and the error
 * panel, shows the list and replaces the adapter's items. An empty list shows only the empty
 * message. collect suspends until the coroutine that calls it is cancelled.
 */
package tw.com.pelnenor.storytime.view.notificationCenter

import android.view.View
import kotlinx.coroutines.CoroutineScope
import tw.com.pelnenor.storytime.viewModel.NotificationData

internal class NotificationListFragmentOnViewCreatedClosure1x1x1(
    private val fragment: NotificationListFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.data.collect {
            if (it !is NotificationData.GetNotificationList) {
                return@collect
            }
            if (it.newData.isNotEmpty()) {
                val newItems = it.newData
                fragment.viewListEmpty?.visibility = View.GONE
                fragment.binding.viewNetworkError.root.visibility = View.GONE
                fragment.recyclerView?.visibility = View.VISIBLE
                fragment.notificationAdapter?.refreshDataList(newItems, true)
            } else {
                fragment.viewListEmpty?.visibility = View.VISIBLE
                fragment.binding.viewNetworkError.root.visibility = View.GONE
                fragment.recyclerView?.visibility = View.GONE
            }
        }
    }
}
