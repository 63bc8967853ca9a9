/*
 * Collects the view model's action flow while its calling coroutine runs. ShowProgress and
 * HideProgress become onDataUpdate 402 and 403, and RefreshList re-runs tryFetchList with the
 * current network state. Any other action is ignored.
 */
package tw.com.pelnenor.storytime.view.notificationCenter

import kotlinx.coroutines.CoroutineScope
import tw.com.pelnenor.storytime.viewModel.NotificationAction

/** Handles the view model's actions: the progress overlay (402 / 403) and list refreshes. */
internal class NotificationCenterFragmentObserveDataClosure1x1x2(
    private val fragment: NotificationCenterFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.action.collect {
            when (it) {
                NotificationAction.ShowProgress -> fragment.onDataUpdate(402)
                NotificationAction.HideProgress -> fragment.onDataUpdate(403)
                NotificationAction.RefreshList -> fragment.tryFetchList()
                else -> {
                    /* nothing */
                }
            }
        }
    }
}
