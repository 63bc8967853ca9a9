/*
 * Collects the view model's action stream and applies each action to the fragment. UpdateEnable
 * sets whether mark-all-read can be tapped. RefreshList runs the fetch again with the current
 * network state, so it shows the error panel when offline. Progress actions and every other action
 * are received and ignored.
 */
package tw.com.pelnenor.storytime.view.notificationCenter

import kotlinx.coroutines.CoroutineScope
import tw.com.pelnenor.storytime.viewModel.NotificationAction

internal class NotificationListFragmentOnViewCreatedClosure1x1x2(
    private val fragment: NotificationListFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.action.collect {
            when (it) {
                NotificationAction.HideProgress -> {
                    /* nothing */
                }
                NotificationAction.ShowProgress -> {
                    /* nothing */
                }
                is NotificationAction.UpdateEnable -> {
                    fragment.textReadAll?.isEnabled = it.isTextReadAllEnabled
                }
                NotificationAction.RefreshList -> {
                    fragment.tryFetchList()
                }
                else -> {
                    /* nothing */
                }
            }
        }
    }
}
