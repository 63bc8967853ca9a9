/*
 * Wraps three notification payloads (one notification's content, a list of channel notifications,
 * and the notification-center type list) as subclasses of one sealed type, so a `when` over them
 * can be exhaustive without an else branch.
 */
package tw.com.pelnenor.storytime.viewModel

import tw.com.pelnenor.storytime.model.response.ChannelNotification
import tw.com.pelnenor.storytime.model.response.NotificationListResponse
import tw.com.pelnenor.storytime.model.response.NotificationResponse

sealed class NotificationData {
    data class GetNotificationContent(val newData: NotificationResponse.Notification) :
        NotificationData()

    data class GetNotificationList(val newData: List<ChannelNotification>) : NotificationData()

    data class GetNotificationTypeList(val newData: NotificationListResponse.NotificationCenter) :
        NotificationData()
}
