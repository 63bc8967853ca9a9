/*
 * Handles a successful notification type list. It publishes the data when it is non-null and
 * passes non-empty channels to notificationStatusManager. It then hides the badge when the manager
 * reports nothing unread. The status map is set before the unread check, so the check sees this
 * response's channels. HideProgress ends every call.
 */
package tw.com.pelnenor.storytime.viewModel

import kotlinx.coroutines.CoroutineScope
import tw.com.pelnenor.storytime.model.response.NotificationListResponse

internal class NotificationCenterViewModelGetNotifyListCallbackOnGetNotifyListSuccessClosure1x1(
    private val notificationListResponse: NotificationListResponse?,
    private val viewModel: NotificationCenterViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            notificationListResponse?.let { notificationListResponse ->
                val data = notificationListResponse.data
                if (data != null) {
                    _data.emit(NotificationData.GetNotificationTypeList(data))
                }
                data?.channels?.let { channels ->
                    if (channels.isNotEmpty()) {
                        // An empty or null channel list leaves the previous status map in place.
                        notificationStatusManager?.setNotificationStatusMap(channels)
                    }
                }
                // With no manager, the badge is left unchanged.
                notificationStatusManager?.let {
                    if (!it.isNotificationUnRead()) {
                        _action.emit(NotificationAction.HideNotificationBadge)
                    }
                }
            }
            _action.emit(NotificationAction.HideProgress)
        }
    }
}
