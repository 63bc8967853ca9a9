/*
 * Runs a notification-center screen by sending requests through an INotify object, each paired
 * with a fixed callback object held in a field. Every callback method starts a coroutine in
 * viewModelScope. That coroutine either emits actions and errors directly or runs a separate block
 * that receives the response and this view model. Deletes and read-marks wrap their ids in a
 * PostNotificationIdsRequest. The delete callbacks end by emitting HideProgress on both success
 * and failure.
 */
package tw.com.pelnenor.storytime.viewModel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tw.com.pelnenor.storytime.api.API
import tw.com.pelnenor.storytime.api.INotify
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.model.request.PostNotificationIdsRequest
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse
import tw.com.pelnenor.storytime.model.response.ChannelNotificationListResponse
import tw.com.pelnenor.storytime.model.response.NotificationListResponse
import tw.com.pelnenor.storytime.model.response.NotificationResponse
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.manager.NotificationStatusManager

/**
 * notificationApi defaults to API.Notify, but any INotify can be passed in; every request in this
 * class goes through it.
 */
class NotificationCenterViewModel(internal val notificationApi: INotify = API.Notify) : BaseViewModel<NotificationData, NotificationAction>() {

    /**
     * This is an internal var, so other code in the module can fill or replace it.
     * updateAllUnreadNotification passes this same list instance into the request, not a copy.
     */
    internal var unReadList = ArrayList<Int>()

    /**
     * Callbacks use viewModelScope.launch because emit is a suspend call, and the work then ends
     * when the view model is cleared.
     */
    private val getNotifyListCallback = object : UiCallback.Notify.GetNotifyListCallback
    {
        override fun onGetNotifyListSuccess(notificationListResponse: NotificationListResponse?) {
            // The response, which may be null, is passed with this view model to a separate block
            // that does the handling.
            viewModelScope.launch(
                block = NotificationCenterViewModelGetNotifyListCallbackOnGetNotifyListSuccessClosure1x1(
                    notificationListResponse,
                    this@NotificationCenterViewModel
                )
            )
        }

        // Unlike the getNotification error path, this one passes errorResponse on to its block.
        override fun onError(errorResponse: BaseErrorResponse.Error?) {
            viewModelScope.launch(
                block = NotificationCenterViewModelGetNotifyListCallbackOnErrorClosure1x1(this@NotificationCenterViewModel, errorResponse)
            )
        }
    }

    private val getChannelNotifyListCallback = object : UiCallback.Notify.GetChannelNotifyListCallback
    {
        override fun onGetChannelNotifyListSuccess(channelNotificationListResponse: ChannelNotificationListResponse?) {
            viewModelScope.launch(
                block = NotificationCenterViewModelGetChannelNotifyListCallbackOnGetChannelNotifyListSuccessClosure1x1(
                    channelNotificationListResponse,
                    this@NotificationCenterViewModel
                )
            )
        }

        // A channel-list failure only hides progress and emits no error, unlike a failed delete.
        override fun onError(errorResponse: BaseErrorResponse.Error?) {
            viewModelScope.launch {
                _action.emit(NotificationAction.HideProgress)
            }
        }
    }


    private val getNotificationCallback = object : UiCallback.Notify.GetNotificationCallback
    {
        override fun onGetNotificationSuccess(notificationResponse: NotificationResponse?) {
            viewModelScope.launch(
                block = NotificationCenterViewModelGetNotificationCallbackOnGetNotificationSuccessClosure1x1(notificationResponse, this@NotificationCenterViewModel)
            )
        }

        // Only the view model reaches this block, so the error details are dropped here.
        override fun onError(errorResponse: BaseErrorResponse.Error?) {
            viewModelScope.launch(
                block = NotificationCenterViewModelGetNotificationCallbackOnErrorClosure1x1(this@NotificationCenterViewModel)
            )
        }
    }

    private val updateNotificationCallback = object : UiCallback.Notify.UpdateNotificationStatusCallback
    {
        // The update response is not passed on; the block gets only the view model.
        override fun onUpdateNotificationStatusSuccess(notificationListResponse: NotificationListResponse?) {
            viewModelScope.launch(
                block = NotificationCenterViewModelUpdateNotificationCallbackOnUpdateNotificationStatusSuccessClosure1x1(this@NotificationCenterViewModel)
            )
        }

        override fun onError(errorResponse: BaseErrorResponse.Error?) {
            viewModelScope.launch(
                block = NotificationCenterViewModelUpdateNotificationCallbackOnErrorClosure1x1(this@NotificationCenterViewModel)
            )
        }
    }

    /**
     * This is the only callback field that is internal rather than private.
     */
    internal val deleteNotificationCallback = object : UiCallback.Notify.DeleteNotificationCallback
    {
        override fun onDeleteNotificationSuccess(notificationListResponse: NotificationListResponse?) {
            viewModelScope.launch {
                // FinishView is emitted before HideProgress, so collectors see the finish request
                // first.
                _action.emit(NotificationAction.FinishView)
                _action.emit(NotificationAction.HideProgress)
            }
        }

        override fun onError(errorResponse: BaseErrorResponse.Error?) {
            viewModelScope.launch {
                _action.emit(NotificationAction.HideProgress)
                // If errorResponse or its message is null, the emitted Throwable has a null
                // message.
                _error.emit(Throwable(errorResponse?.message))
            }
        }
    }


    fun getNotificationTypeList() {
        notificationApi.getNotifyList(getNotifyListCallback)
    }

    /**
     * For example, deleteNotification(42) sends a request whose notificationIds is [42].
     * ShowProgress is emitted before the call, so the callback's HideProgress comes after it.
     */
    fun deleteNotification(notificationId: Int) {
        viewModelScope.launch {
            val list = ArrayList<Int>()
            list.add(notificationId)
            val request = PostNotificationIdsRequest()
            request.notificationIds = list

            _action.emit(NotificationAction.ShowProgress)
            notificationApi.deleteNotification(request, deleteNotificationCallback)
        }
    }

    /**
     * Notification ids are Strings here but Ints in delete and update requests.
     */
    fun getNotificationContent(notificationId: String) {
        notificationApi.getNotification(notificationId, getNotificationCallback)
    }

    fun getNotificationList(typeId: String) {
        notificationApi.getChannelNotifyList(typeId, getChannelNotifyListCallback)
    }

    fun updateAllUnreadNotification(channelType: Int?) {
        // With an empty list nothing happens: no request, no progress and no log entry.
        if (!unReadList.isEmpty()) {
            viewModelScope.launch {
                // The update is sent before ShowProgress is emitted. The log records channelType
                // even when it is null.
                updateNotification(unReadList)
                _action.emit(NotificationAction.ShowProgress)
                LogService.getInstance()
                    .notificationsAllRead(channelType)
            }
        }
    }

    /**
     * This is internal, so it can be called directly with any id list; it adds no progress
     * handling of its own.
     */
    internal fun updateNotification(notificationIds: ArrayList<Int>) {
        val request = PostNotificationIdsRequest()
        request.notificationIds = notificationIds
        notificationApi.updateNotificationStatus(request, updateNotificationCallback)
    }

    /**
     * The value is taken once from instance() when the view model is built, and as a nullable var
     * it can be replaced later.
     */
    internal var notificationStatusManager: NotificationStatusManager? = NotificationStatusManager.instance()
}
