/*
 * Declares the notification calls; each returns nothing and reports through its callback, with
 * failures as the server's error object.
 */
package tw.com.pelnenor.storytime.api

import tw.com.pelnenor.storytime.model.request.PostNotificationIdsRequest

/**
 * Notification calls, as [API.Notify] makes them.
 */
interface INotify {
    fun getNotifyList(callback: UiCallback.Notify.GetNotifyListCallback)

    fun getChannelNotifyList(typeId: String, callback: UiCallback.Notify.GetChannelNotifyListCallback)

    fun getNotification(notificationId: String, callback: UiCallback.Notify.GetNotificationCallback)

    /**
     * Status update and deletion both take notification ids in a request and succeed with a
     * NotificationListResponse.
     */
    fun updateNotificationStatus(postNotificationIdsRequest: PostNotificationIdsRequest, callback: UiCallback.Notify.UpdateNotificationStatusCallback)

    fun deleteNotification(postNotificationIdsRequest: PostNotificationIdsRequest, callback: UiCallback.Notify.DeleteNotificationCallback)
}
