/*
 * Holds the Mavericks state of the user page: the signed-in user and member status, login and
 * badge flags, a pending UI update request, and both the async notification fetch and its last
 * response.
 */
package tw.com.pelnenor.storytime.view.fragment.user

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import tw.com.pelnenor.storytime.model.local.UserVO
import tw.com.pelnenor.storytime.model.response.NotificationListResponse
import tw.com.pelnenor.storytime.view.compose.request.UpdateUiRequest

data class UserState(
    val user: UserVO? = null,
    val userMemberStatus: Int = 0,
    val isLogin: Boolean = false,
    val isNotificationBadgeShow: Boolean = false,
    val showNetworkErrorDialog: Boolean = false,
    val updateUiRequest: UpdateUiRequest? = null,
    val fetchNotifications: Async<NotificationListResponse> = Uninitialized,
    val notificationListResponse: NotificationListResponse? = null
) : MavericksState
