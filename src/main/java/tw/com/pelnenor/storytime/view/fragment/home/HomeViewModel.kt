/*
 * Drives the home screen's Mavericks state. It loads the home layout, loads album data for a
 * tapped history item, and registers or unregisters upcoming-album notifications; each call goes
 * through execute, which stores an Async in HomeState. The onAsync handlers set up in
 * subscribeAsync turn those Async results into layouts, albumStories, toasts or errors. One-shot
 * fields such as updateUiRequest, toastRequest, selectedStory, showAskNotification and
 * storyNotificationIntent stay in state until the view calls the matching consume method. A
 * login-status listener added in init reloads the page on logout and is removed in onCleared.
 */
package tw.com.pelnenor.storytime.view.fragment.home

import android.content.Context
import android.os.Bundle
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import timber.log.Timber
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.core.RestApi
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.exception.ErrorHandler
import tw.com.pelnenor.storytime.extensions.intentStoryNotificationSetting
import tw.com.pelnenor.storytime.extensions.isNotificationEnabled
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.local.UserVO
import tw.com.pelnenor.storytime.model.request.RegisterUpcomingAlbumRequest
import tw.com.pelnenor.storytime.model.response.UpgradeVipDialogRemoteConfig
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.util.remoteConfig.RemoteConfigHelper
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject
import tw.com.pelnenor.storytime.view.compose.request.ErrorMessageRequest
import tw.com.pelnenor.storytime.view.compose.request.ToastRequest
import tw.com.pelnenor.storytime.view.compose.request.UpdateUiRequest
import tw.com.pelnenor.storytime.view.media.album.compose.UpgradeVipDialogState

/**
 * initialState comes from the assisted Factory, and the other dependencies are injected by Hilt.
 */
class HomeViewModel @AssistedInject constructor(
    @Assisted initialState: HomeState,
    @ApplicationContext private val context: Context,
    private val apiService: RestApi.ApiInterface,
    private val userInfoController: UserInfoController,
    private val logService: LogService,
    private val remoteConfigHelper: RemoteConfigHelper
) :
    BaseMvRxViewModel<HomeState>(initialState) {

    /**
     * Only the logout callback is overridden. It reruns onInitRetry, which refetches home data and
     * clears errorMessage.
     */
    private val userInfoStatusListener: UserInfoController.IStatusListen = object :
        UserInfoController.IStatusListen {
        override fun onLogin() {}
        override fun onLoginError(errorMessage: String?) {}
        override fun onLogout() {
            // 使用者登出時, 重新載入資料
            onInitRetry()
        }
        override fun onUserInfoUpdate(user: UserVO?) {}
        override fun onLogoutError(errorMessage: String?) {}
    }

    /**
     * The onAsync subscriptions are registered before any execute call, so every result reaches
     * its handler. Home data is not fetched here; loading starts only when fetchHomeData or
     * onInitRetry is called.
     */
    init {
        logService.screenView("HomeFragment")        // Log: site view
        logService.viewHome()        // Log: screen view

        subscribeAsync()

        // 登入狀態改變時要刷新首頁
        userInfoController.addStatusListener(userInfoStatusListener)
    }

    private fun subscribeAsync() {
        // A failure replaces the single errorMessage field. On success, a null data or a null
        // layout leaves layouts as an empty list.
        onAsync(HomeState::homeRequest, {
            val errorRequest = ErrorMessageRequest(message = ErrorHandler.decodeErrorMessage(it))
            setState { copy(initErrorRequest = errorRequest) }
        }, {
            val layouts = it.data?.layout ?: emptyList()
            setState {
                copy(layouts = layouts)
            }
        })

        onAsync(HomeState::albumRequest, {
            val errorRequest = ErrorMessageRequest(message = ErrorHandler.decodeErrorMessage(it))
            // An album failure is appended to errors rather than replacing it, so several errors
            // can queue up; consumeErrors removes them one at a time.
            withState { s ->
                val list = s.errors.toMutableList()
                list.add(errorRequest)
                setState { copy(errors = list) }
            }
        }, {
            // selectedStory was already set in onLocalHistoryItemClick, so albumStories ends up
            // next to the story that triggered the fetch. consumeLocalHistoryRequest clears both.
            val list = IncludeStoriesVO.createIncludeStoryList(it.data)
            setState {
                copy(
                    selectedHistoryAlbum = list
                )
            }
        })

        onAsync(HomeState::registerUpcomingAlbumRequest, {
            val errorRequest = ErrorMessageRequest(message = ErrorHandler.decodeErrorMessage(it))
            withState { s ->
                val list = s.errors.toMutableList()
                list.add(errorRequest)
                setState { copy(errors = list) }
            }
        }, {
            // Only an explicit true counts as registered. If data or isRegistered is null, the
            // unregister toast is shown.
            val isUpcomingAlbumSuccess = (it.data?.isRegistered == true)

            setState {
                copy(
                    isLoading = false,
                    toastRequest = if (isUpcomingAlbumSuccess)
                        ToastRequest(context.getString(R.string.register_upcoming_album_success))
                    else
                        ToastRequest(context.getString(R.string.unregister_upcoming_album_success))
                )
            }
        })
    }

    fun fetchHomeData() {
        withState { s ->
            apiService.getHomeData().execute {
                // The loading flag is true only when the request is Loading and s, captured before
                // the call, has no layouts. For example, the first fetch gives true, but a retry
                // after layouts were shown gives false, so the existing list stays on screen.
                val isLoading = it is Loading && s.layouts.isEmpty()
                copy(homeRequest = it, isInitLoading = isLoading)
            }
        }
    }

    /**
     * Home 初始化異常, 可嘗試重試
     * 重新取得各項必要資訊
     * */
    fun onInitRetry() {
        // The fetch starts first, then errorMessage is cleared so the init-error state no longer
        // applies.
        fetchHomeData()
        setState { copy(initErrorRequest = null) }
    }

    /**
     * Home 初始化異常, 讓用戶進入全部故事
     * */
    fun onInitErrorGoStoryLibrary() {
        // The bundle goes out as updateUiRequest with reason 516, and errorMessage is cleared
        // afterwards.
        val bundle = Bundle()
        bundle.putInt("tab", 2)
        bundle.putSerializable("page", Constant.ScreenFeature.VIEW_STORY_LIBRARY)
        // 導流進 Story library
        sendUiUpdate(516, bundle)

        setState { copy(initErrorRequest = null) }
    }

    /**
     * When playback is allowed, a non-VIP user also gets showUpgradeVipPopUp. The album fetch runs
     * either way, so the dialog and the album result can both arrive.
     */
    fun onLocalHistoryItemClick(story: IncludeStoriesVO) {
        Timber.d("onLocalHistoryItemClick: $story")
        // 檢查是否可以播放 or 導向付費頁
        if (userInfoController.isAllowPlayMedia()) {
            // 非 VIP 會員就跳出升級方案彈跳視窗
            if (!userInfoController.isMemberInVIP()) {
                setState {
                    // A logged-in user gets OPTIONAL and a guest gets SIGN_UP. The remote-config
                    // values under that type's keys are then applied to the dialog state, and that
                    // state is logged.
                    val type: Constant.VipDialogType = if (userInfoController.isLogin()) {
                        Constant.VipDialogType.OPTIONAL
                    } else {
                        Constant.VipDialogType.SIGN_UP
                    }
                    val vipDialogRemoteConfig = remoteConfigHelper.translateRawConfigToDataClass(
                        type.remoteConfigKeys, UpgradeVipDialogRemoteConfig::class.java)

                    val state =
                        UpgradeVipDialogState(
                            "HomeFragment",
                            "播放",
                            dialogType = type
                        )
                            .applyRemoteConfig(vipDialogRemoteConfig)

                    // Log
                    logService.subscriptionPopupView(state)

                    copy(showUpgradeVipPopUp = state)

                }
            }
            // The id is passed to getAlbumDataRx as a String. selectedStory is set before execute,
            // so it is already in state when the album result arrives.
            val albumId = story.albumId.toString()
            setState { copy(selectedHistoryStory = story) }
            apiService.getAlbumDataRx(albumId).execute { copy(albumRequest = it) }
        } else {
            // 不允許播放時, 彈出免費會員提醒
            setState {
                copy(
                    showFreemiumDialog = true
                )
            }
        }
    }

    fun consumeLocalHistoryRequest() {
        Timber.d("consumeLocalHistoryRequest")
        setState { copy(selectedHistoryStory = null, selectedHistoryAlbum = null) }
    }

    fun onVerticalCardEventCallback(
        eventType: CustomLayoutObject.EventButtonType?,
        eventTarget: String?,
        isEventButtonClicked: Boolean,
        buttonTitle: String?
    ) {
        Timber.d("onEventButtonClick: $eventType, $eventTarget, $buttonTitle")
        // Only NOTIFICATION is handled; any other type, including null, is just logged as an
        // error. A guest triggers reason 523 and nothing is registered. A logged-in user with
        // notifications off gets showAskNotification and is registered anyway. A null eventTarget
        // becomes album id 0.
        when (eventType) {
            // 預約通知
            CustomLayoutObject.EventButtonType.NOTIFICATION -> {
                // 1.代表未登入, 提示登入
                if (!userInfoController.isLogin()) {
                    // 跳登入
                    sendUiUpdate(523)
                }// 2.代表有登入, 但通知未開啟
                else if (!context.isNotificationEnabled()) {
                    // 顯示是否開啟通知
                    setState { copy(askNotificationRequest = true) }
                    // 註冊預約通知
                    registerUpcomingAlbum(eventTarget?.toInt() ?: 0, isEventButtonClicked)
                }
                // 3.完全有登入且通知也有開啟
                else {
                    // 註冊預約通知
                    registerUpcomingAlbum(eventTarget?.toInt() ?: 0, isEventButtonClicked)
                }
            }

            else -> {
                Timber.e("onEventButtonClick type: $eventType")
            }
        }
    }

    private fun registerUpcomingAlbum(albumId: Int, isRegistered: Boolean) {
        Timber.d("registerUpcomingAlbum: $albumId, $isRegistered")
        // isEventButtonClicked is sent as the register flag. isRegisteringAlbum is true only while
        // Loading, so both Success and Fail reset it to false.
        apiService.registerUpcomingAlbumNotification(
            RegisterUpcomingAlbumRequest(
                albumId = albumId,
                isRegistered = isRegistered
            )
        ).execute {
            copy(
                registerUpcomingAlbumRequest = it,
                isLoading = it is Loading
            )
        }
    }

    fun consumeToastRequest() {
        setState { copy(toastRequest = null) }
    }

    fun logSubscriptionButtonClick() {
        withState {
            // The event is logged only while an upgrade dialog state exists.
            if (it.showUpgradeVipPopUp != null) {
                logService.subscriptionButtonClick(it.showUpgradeVipPopUp)
            }
        }
    }

    fun closeUpgradeVipDialog() {
        setState { copy(showUpgradeVipPopUp = null) }
    }

    fun showUpgradeVip() {
        withState {
            val bundle = Bundle()
            bundle.putString("referral", "首頁")
            // Sends reason 522 with a referral bundle through the same updateUiRequest channel.
            sendUiUpdate(522, bundle)
        }
    }

    /**
     * Each call replaces any earlier updateUiRequest, so a request the view has not consumed yet
     * is overwritten.
     */
    private fun sendUiUpdate(reason: Int, data: Bundle? = null) {
        setState {
            copy(
                updateUiRequest = UpdateUiRequest(
                    reason = reason,
                    data = data,
                )
            )
        }
    }

    fun consumeUpdateUiRequest() {
        setState { copy(updateUiRequest = null) }
    }

    fun consumeErrors(error: ErrorMessageRequest) {
        withState { s ->
            val list = s.errors.toMutableList().minus(error)
            setState { copy(errors = list) }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Removing the listener balances the registration in init, so a logout after this point no
        // longer triggers onInitRetry.
        userInfoController.removeStatusListener(userInfoStatusListener)
    }

    fun consumeAskNotificationRequest() {
        setState { copy(askNotificationRequest = false) }
    }

    fun openStoryNotificationSettingPage() {
        // The intent is stored in state, and showAskNotification is cleared in the same update.
        // consumeIntentRequest removes the intent once it has been used.
        val notificationIntent = context.intentStoryNotificationSetting()
        setState {
            copy(
                askNotificationRequest = false,
                intentRequest = notificationIntent
            )
        }
    }

    fun consumeIntentRequest() {
        setState { copy(intentRequest = null) }
    }

    /**
     * 關閉免費會員提醒
     * */
    fun closeFreemiumDialog() {
        setState { copy(showFreemiumDialog = false) }
    }

    /**
     * Creating a ViewModel with Hilt assisted injection
     * */
    @AssistedFactory
    interface Factory : AssistedViewModelFactory<HomeViewModel, HomeState>

    /**
     * Creating a ViewModel [com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory]
     * */
    companion object : MavericksViewModelFactory<HomeViewModel, HomeState> by HiltMavericksViewModelFactory(HomeViewModel::class.java)

}
