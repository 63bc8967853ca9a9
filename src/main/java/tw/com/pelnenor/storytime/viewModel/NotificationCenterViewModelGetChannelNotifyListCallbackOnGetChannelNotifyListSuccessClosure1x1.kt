/*
 * Handles a successful channel notification list on the view model. It clears the unread id list,
 * publishes the list (an empty list when data is null), refills the unread ids, and enables the
 * action only when at least one unread id exists. HideProgress is emitted last in every case,
 * including a null response.
 */
package tw.com.pelnenor.storytime.viewModel

import kotlinx.coroutines.CoroutineScope
import tw.com.pelnenor.storytime.model.response.ChannelNotificationListResponse

internal class NotificationCenterViewModelGetChannelNotifyListCallbackOnGetChannelNotifyListSuccessClosure1x1(
    private val channelNotificationListResponse: ChannelNotificationListResponse?,
    private val viewModel: NotificationCenterViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            // A null response skips the clear, the list emit and UpdateEnable, so unread ids from
            // the previous response stay.
            channelNotificationListResponse?.let { channelNotificationListResponse ->
                unReadList.clear()
                val data = channelNotificationListResponse.data ?: emptyList()
                _data.emit(NotificationData.GetNotificationList(data))
                if (data.isNotEmpty()) {
                    // Collect the ids of the unread notifications
                    unReadList.addAll(data.filter { !it.isRead }.mapNotNull { it.id })
                    // Example: three items with one unread item whose id is null leave the list
                    // empty, so enable is false.
                    val enable = unReadList.isNotEmpty()
                    _action.emit(NotificationAction.UpdateEnable(enable))
                } else {
                    _action.emit(NotificationAction.UpdateEnable(false))
                }
            }
            _action.emit(NotificationAction.HideProgress)
        }
    }
}
