/*
 * Holds everything the home screen shows as one immutable Mavericks state: three network calls
 * tracked as Async values, the chosen history story or album, the layout list, loading flags, and
 * one-shot requests for dialogs, toasts, intents and errors.
 */
package tw.com.pelnenor.storytime.view.fragment.home

import android.content.Intent
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.response.AlbumResponse
import tw.com.pelnenor.storytime.model.response.ApiResponse
import tw.com.pelnenor.storytime.model.response.HomeResponse
import tw.com.pelnenor.storytime.model.response.RegisterUpcomingAlbumResponse
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject
import tw.com.pelnenor.storytime.view.compose.request.ErrorMessageRequest
import tw.com.pelnenor.storytime.view.compose.request.ToastRequest
import tw.com.pelnenor.storytime.view.compose.request.UpdateUiRequest
import tw.com.pelnenor.storytime.view.media.album.compose.UpgradeVipDialogState

/**
 * Every field has a default, so HomeState() is the starting state: all Async calls Uninitialized,
 * nothing selected, empty layouts and errors, and all flags false. A null request field means
 * nothing is pending, while errors is a list so several messages can be held at once. Mavericks
 * expects state to be an immutable data class, so changes are made by copying it with new values.
 */
data class HomeState(
    val homeRequest: Async<ApiResponse<HomeResponse>> = Uninitialized,
    val albumRequest: Async<AlbumResponse> = Uninitialized,
    val registerUpcomingAlbumRequest: Async<ApiResponse<RegisterUpcomingAlbumResponse>> = Uninitialized,
    val selectedHistoryStory: IncludeStoriesVO? = null,
    val selectedHistoryAlbum: List<IncludeStoriesVO>? = null,
    val layouts: List<CustomLayoutObject.CustomLayoutData> = listOf(),
    val isInitLoading: Boolean = false,
    val initErrorRequest: ErrorMessageRequest? = null,
    val tokenNotValidErrorRequest: ErrorMessageRequest? = null,
    val askNotificationRequest: Boolean = false,
    val intentRequest: Intent? = null,
    val isLoading: Boolean = false,
    val errors: List<ErrorMessageRequest> = emptyList(),
    val toastRequest: ToastRequest? = null,
    val showUpgradeVipPopUp: UpgradeVipDialogState? = null,
    val showFreemiumDialog: Boolean = false,
    val updateUiRequest: UpdateUiRequest? = null
) : MavericksState
