/*
 * Handles a fetched notification by publishing its content. If it is unread and has a non-empty
 * id, it calls updateNotification with that id parsed as an Int and emits ShowProgress.
 * HideProgress is emitted at the end in every case, so it follows any ShowProgress from this call.
 */
package tw.com.pelnenor.storytime.viewModel

import android.text.TextUtils
import kotlinx.coroutines.CoroutineScope
import tw.com.pelnenor.storytime.model.response.NotificationResponse

internal class NotificationCenterViewModelGetNotificationCallbackOnGetNotificationSuccessClosure1x1(
    private val notificationResponse: NotificationResponse?,
    private val viewModel: NotificationCenterViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            // A null response or null data skips both the content emit and the read update.
            notificationResponse?.let { response ->
                response.data?.let { data ->
                    _data.emit(NotificationData.GetNotificationContent(data))
                    val isRead = data.isRead
                    if (!isRead) {
                        val notificationId = data.notificationId
                        // TextUtils.isEmpty is true for both null and "", so the !! below runs
                        // only on a non-empty id.
                        if (!TextUtils.isEmpty(notificationId)) {
                            updateNotification(arrayListOf(notificationId!!.toInt()))
                            _action.emit(NotificationAction.ShowProgress)
                        }
                    }
                }
            }
            _action.emit(NotificationAction.HideProgress)
        }
    }
}
