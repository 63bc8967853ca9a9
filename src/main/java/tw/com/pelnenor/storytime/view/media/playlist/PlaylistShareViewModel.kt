/*
 * Drives a playlist share sheet through Mavericks state. The user can switch sharing on or off
 * through a REST call, and can pick copy-link, LINE or more-apps sharing. Each share click logs an
 * event. If the playlist's share info is enabled, the click writes a one-shot share request built
 * by genShareMessage into state; otherwise it raises an enable alert and records the chosen mode.
 * The view acts on those request fields, then calls consumeShareRequest or consumeAlertRequest to
 * clear them.
 */
package tw.com.pelnenor.storytime.view.media.playlist

import android.content.Context
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.hiltMavericksViewModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import timber.log.Timber
import tw.com.pelnenor.storytime.api.core.RestApi
import tw.com.pelnenor.storytime.model.request.PostPlaylistRequest
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.tracking.helper.LogServiceHelper

/**
 * The state arrives through Hilt assisted injection via Factory, while context, the API interface
 * and the log service are injected normally.
 */
class PlaylistShareViewModel @AssistedInject constructor(
    @Assisted private val playlistShareState: PlaylistShareState,
    internal val context: Context,
    private val apiService: RestApi.ApiInterface,
    private val logService: LogService
) : BaseMvRxViewModel<PlaylistShareState>(playlistShareState) {

    init {
        // Subscribing here attaches the async handlers before onShareEnableChanged can start the
        // toggle request.
        subscribeAsync()
    }

    private fun subscribeAsync() {
        // Reacts only when changeShareEnableRequest completes: a failure sets state through one
        // object, and a success sets state from the response, then reads state through another.
        onAsync(
            PlaylistShareState::changeShareEnableRequest,
            onFail = { setState(PlaylistShareViewModelSubscribeAsyncClosure2x1(this)) },
            onSuccess = { response ->
                setState(PlaylistShareViewModelSubscribeAsyncClosure3x1(response))
                withState(PlaylistShareViewModelSubscribeAsyncClosure3x2(this))
            }
        )
    }

    fun onShareEnableChanged(isChecked: Boolean) {
        withState {
            // A non-numeric playlistId such as "abc" becomes id 0 instead of throwing. execute
            // stores each Async stage in changeShareEnableRequest, so isLoading is true only while
            // that stage is Loading.
            apiService.changeUserPlaylistsShareEnable(
                id = it.playlistId.toIntOrNull() ?: 0,
                json = PostPlaylistRequest(isShareEnable = isChecked)
            ).execute { copy(changeShareEnableRequest = it, isLoading = it is Loading) }
        }
    }

    fun onCopyLinkClick() {
        Timber.d("onCopyLinkClick")
        logService.shareListClick(
            LogServiceHelper.getShareMethod(PlaylistShareMode.CopyLink),
            "被分享的播放清單頁"
        )
        // A null playlistShareInfo counts as disabled, so the alert path is taken.
        withState { state ->
            if (state.playlistShareInfo?.enabled == true) {
                setState { copy(copyLinkRequest = genShareMessage(state)) }
            } else {
                // currentShareMode keeps which action was requested while sharing was off.
                setState {
                    copy(
                        shareEnableAlertRequest = true,
                        currentShareMode = PlaylistShareMode.CopyLink
                    )
                }
            }
        }
    }

    fun onShareLineClick() {
        Timber.d("onShareLineClick")
        logService.shareListClick(
            LogServiceHelper.getShareMethod(PlaylistShareMode.ShareLine),
            "被分享的播放清單頁"
        )
        // Same gate as onCopyLinkClick, but a success fills shareLineRequest.
        withState { state ->
            if (state.playlistShareInfo?.enabled == true) {
                setState { copy(shareLineRequest = genShareMessage(state)) }
            } else {
                setState {
                    copy(
                        shareEnableAlertRequest = true,
                        currentShareMode = PlaylistShareMode.ShareLine
                    )
                }
            }
        }
    }

    fun onShareMoreClick() {
        Timber.d("onShareMoreClick")
        logService.shareListClick(
            LogServiceHelper.getShareMethod(PlaylistShareMode.ShareMore),
            "被分享的播放清單頁"
        )
        // Same gate again, and a success fills shareMoreRequest.
        withState { state ->
            if (state.playlistShareInfo?.enabled == true) {
                setState { copy(shareMoreRequest = genShareMessage(state)) }
            } else {
                setState {
                    copy(
                        shareEnableAlertRequest = true,
                        currentShareMode = PlaylistShareMode.ShareMore
                    )
                }
            }
        }
    }

    /**
     * Clears all three share requests together and flags the fragment for dismissal, so a share
     * request is handled only once.
     */
    fun consumeShareRequest() {
        setState {
            copy(
                isDismissFragment = true,
                copyLinkRequest = null,
                shareLineRequest = null,
                shareMoreRequest = null
            )
        }
    }

    /**
     * Lets code in the same module apply any reducer directly, outside the named actions.
     */
    internal fun updateState(reducer: PlaylistShareState.() -> PlaylistShareState) = setState(reducer)

    fun consumeAlertRequest() {
        setState { copy(shareEnableAlertRequest = false) }
    }

    /**
     * For example, content A and link B give "A \n B". Missing share info yields "null \n null",
     * because string templates print null.
     */
    internal fun genShareMessage(state: PlaylistShareState): PlaylistShareRequest {
        return PlaylistShareRequest(
            playlistTitle = state.playlistTitle,
            message = "${state.playlistShareInfo?.content} \n ${state.playlistShareInfo?.link}"
        )
    }

    /**
     * Consume playlist catch error
     */
    fun consumeError() {
        setState { copy(error = null) }
    }

    /**
     * Lets Mavericks create this view model through Hilt, using Factory below.
     */
    companion object : MavericksViewModelFactory<PlaylistShareViewModel, PlaylistShareState> by hiltMavericksViewModelFactory()

    @AssistedFactory
    interface Factory : AssistedViewModelFactory<PlaylistShareViewModel, PlaylistShareState> {
        override fun create(state: PlaylistShareState): PlaylistShareViewModel
    }
}
