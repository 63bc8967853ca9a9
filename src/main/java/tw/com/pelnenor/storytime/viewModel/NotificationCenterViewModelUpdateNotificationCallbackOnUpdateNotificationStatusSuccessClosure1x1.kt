/*
 * Suspend block that posts RefreshList and then HideProgress to the view model's action flow, in
 * that order; the scope argument is not used.
 */
package tw.com.pelnenor.storytime.viewModel

import kotlinx.coroutines.CoroutineScope

internal class NotificationCenterViewModelUpdateNotificationCallbackOnUpdateNotificationStatusSuccessClosure1x1(
    private val viewModel: NotificationCenterViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._action.emit(NotificationAction.RefreshList)
        viewModel._action.emit(NotificationAction.HideProgress)
    }
}
