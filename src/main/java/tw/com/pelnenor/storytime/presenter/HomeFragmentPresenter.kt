/*
 * Drives the home screen by loading its section list and notification status on resume and turning
 * each click into a navigation request, both sent to the view through updateUi with numeric codes.
 * The section list comes either from the cached mHomeDataResponse or from one of two endpoints
 * chosen by whether an access token is set. The result is wrapped into per-section bundles with an
 * adapter style and cached, so later resumes redraw without refetching. A user-info update clears
 * that cache and reloads. onViewCreate registers a broadcast receiver and a status listener that
 * onViewDestroy removes, so the two calls must come as a pair.
 */
package tw.com.pelnenor.storytime.presenter

import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import timber.log.Timber
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.API
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.interactor.ActionInteractor
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.local.HomeVO
import tw.com.pelnenor.storytime.model.local.InteractiveStoryVO
import tw.com.pelnenor.storytime.model.local.MarketingVO
import tw.com.pelnenor.storytime.model.local.UserVO
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse
import tw.com.pelnenor.storytime.model.response.HomeListResponse
import tw.com.pelnenor.storytime.model.response.NotificationListResponse
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.tracking.helper.HomeListTrackingHelper
import tw.com.pelnenor.storytime.util.NetworkUtil
import tw.com.pelnenor.storytime.util.manager.NotificationStatusManager
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class HomeFragmentPresenter(context: Context, iInUpdateUi: IUpdateUi) :
    BasePresenter(context, iInUpdateUi) {
    private var activityReceiver: ActivityReceiver = ActivityReceiver()
    /**
     * Last home list response; while non-null, getHomePageDataList redraws from it instead of
     * calling the API, and only onUserInfoUpdate or a null response clears it.
     */
    private var mHomeDataResponse: HomeListResponse? = null
    /**
     * Both managers are filled in onViewCreate, so clicks or callbacks arriving before it see null
     * and take the null-safe branches below.
     */
    private var userInfoController: UserInfoController? = null
    private var notificationStatusManager: NotificationStatusManager? = null

    override fun onViewCreate() {
        super.onViewCreate()

        userInfoController = UserInfoController.instance(context)
        notificationStatusManager = NotificationStatusManager.instance()
        // Registered as not exported, so only broadcasts from inside this app reach the receiver;
        // it must be matched by the unregister in onViewDestroy.
        ContextCompat.registerReceiver(
            context, activityReceiver, IntentFilter("com.storytime.allActivityReceiver"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // The listener is what triggers a reload after a user-info change; it has to be removed on
        // destroy, or the controller keeps calling into this presenter.
        userInfoController?.addStatusListener(mUserInfoStatusListener)
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        // unregisterReceiver throws if the receiver was never registered, so this relies on
        // onViewCreate having run first.
        context.unregisterReceiver(activityReceiver)
        userInfoController?.removeStatusListener(mUserInfoStatusListener)
    }

    override fun onViewResume() {
        super.onViewResume()

        // Each resume asks for notifications again, but the home list only hits the network when
        // nothing is cached yet.
        if (NetworkUtil.isNetworkAvailable(context)) {
            getHomePageDataList()

            //get notify list
            API.Notify.getNotifyList(getNotifyListCallback)
        } else {
            // Code 1998 is the one sent by every offline or failed-load path in this class.
            updateUi(1998)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_search -> {
                // Opens the topic screen with isAutoSearch set, using the shared navigation code
                // 516 that every destination below also uses.
                val bundle = Bundle().apply {
                    putSerializable("page", Constant.ScreenFeature.VIEW_TOPIC)
                    putBoolean("isAutoSearch", true)
                }
                updateUi(516, bundle)
                LogService.getInstance().clickSearch("首頁")
            }

            R.id.img_notification -> {
                // The early return here also skips the updateUi(517) at the end of onClick, unlike
                // every other branch.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    updateUi(1998)
                    return
                }

                // A null controller or a null isLogin both count as logged out and lead to the
                // login prompt code.
                if (userInfoController != null && true == userInfoController?.isLogin) {
                    val bundle = Bundle()
                    bundle.putInt("tab", 0)
                    bundle.putSerializable("page", Constant.ScreenFeature.VIEW_NOTIFY_CENTER)
                    updateUi(516, bundle)

                    LogService.getInstance().notificationCenterClick()
                } else {
                    updateUi(523)
                    LogService.getInstance()
                        .loginShow(null, null, "首頁")
                }

            }

            R.id.img_popup -> {
                updateUi(527)
            }

            R.id.img_banner, R.id.cvQuests -> {
                // The four values are filled from whichever model the tag holds; a Cover never
                // carries url or title, and an unknown tag leaves all four null.
                val pageScreen: String?
                val targetId: String?
                val url: String?
                val title: String?
                when (val data = view.tag) {
                    is MarketingVO -> {
                        pageScreen = data.attributes?.targetType
                        targetId = data.attributes?.targetId?.toString()
                        url = data.attributes?.url
                        title = data.attributes?.title
                    }

                    is HomeVO.Item -> {
                        pageScreen = data.targetType
                        targetId = data.targetId?.toString()
                        url = data.url
                        title = data.title

                        // log
                        sendHomeClickedTracking(data)
                    }

                    is HomeVO.Cover -> {
                        pageScreen = data.targetType
                        targetId = data.targetId?.toString()
                        url = null
                        title = null
                    }

                    else -> {
                        pageScreen = null
                        targetId = null
                        url = null
                        title = null
                    }
                }

                // No target type means a plain link: for example a Cover with a null targetType
                // reaches openWebView(null), which shows the URL error message instead of opening
                // a page.
                if (null == pageScreen) {
                    openWebView(url)
                } else {
                    // ActionInteractor turns the target type string into a screen feature, and the
                    // referral is fixed to banner for both banners and quest cards.
                    updateUi(
                        516, bundleOf(
                            "tab" to 0,
                            "page" to ActionInteractor.deeplinkToFunc(pageScreen),
                            "target" to targetId,
                            "title" to title,
                            "url" to url ,
                            "referral" to "banner"
                        )
                    )
                }
            }

            R.id.view_item -> {
                // The same row view can carry several tags; they are checked in the order new
                // album, ranking album, interactive story, then a plain Int topic id, and only the
                // first match is used.
                val newAlbum = view.getTag(R.id.newAlbum)
                val rankingAlbum = view.getTag(R.id.rankingAlbum)
                val interactiveStory = view.getTag(R.id.interactiveStory)
                val topicAlbum = view.tag
                if (newAlbum is HomeVO.Item) {
                    updateUi(
                        516, bundleOf(
                            "tab" to 0,
                            "page" to Constant.ScreenFeature.VIEW_ALBUM,
                            "id" to newAlbum.id,
                            "title" to context.getString(R.string.album)//目前只會是一般的album
                        )
                    )
                    sendHomeClickedTracking(newAlbum)
                } else if (rankingAlbum is HomeVO.Item) {
                    updateUi(
                        516, bundleOf(
                            "tab" to 0,
                            "page" to Constant.ScreenFeature.VIEW_ALBUM,
                            "id" to rankingAlbum.id,
                            "title" to context.getString(R.string.album)//目前只會是一般的album
                        )
                    )
                    sendHomeClickedTracking(rankingAlbum)
                } else if (interactiveStory is HomeVO.Item) {
                    updateUi(
                        516, bundleOf(
                            "tab" to 0,
                            "page" to Constant.ScreenFeature.VIEW_INTERACTIVE,
                            "id" to interactiveStory.id,
                            "title" to interactiveStory.title
                        )
                    )
                    sendHomeClickedTracking(interactiveStory)
                } else if (topicAlbum is Int) {
                    updateUi(
                        516, bundleOf(
                            "tab" to 0,
                            "page" to Constant.ScreenFeature.VIEW_ALBUM,
                            "id" to topicAlbum,
                            "title" to context.getString(R.string.album)//目前只會是一般的album
                        )
                    )
                }
            }

            R.id.view_interactive_main -> {
                when (val data = view.tag) {
                    is InteractiveStoryVO -> {
                        val bundle = Bundle().apply {
                            putInt("tab", 0)
                            putSerializable("page", Constant.ScreenFeature.VIEW_INTERACTIVE)
                            // id is left out of the bundle when null, so the receiving screen
                            // finds no id key instead of a zero.
                            data.id?.let { putInt("id", it) }
                            putString("title", data.title)
                        }
                        updateUi(516, bundle)
                    }

                    is HomeVO.Item -> {
                        val bundle = Bundle().apply {
                            putInt("tab", 0)
                            putSerializable("page", Constant.ScreenFeature.VIEW_INTERACTIVE)
                            data.id?.let { putInt("id", it) }
                            putString("title", data.title)
                        }
                        updateUi(516, bundle)

                        sendHomeClickedTracking(data)
                    }
                }
            }

            R.id.view_more -> {
                // Tags other than HomeVO make this branch a no-op apart from the final
                // updateUi(517).
                val data = view.tag
                if (data is HomeVO) {
                    val bundle = Bundle().apply {
                        // This generic type is overwritten below for KID and TOPIC, since a second
                        // putSerializable on the same key replaces the first.
                        putSerializable("type", data.type)
                        // A missing section id is sent as 0.
                        putInt("id", data.id ?: 0)
                        // The section title travels in a separate tag keyed by R.id.text_title and
                        // is only added when that tag is a String.
                        val title = view.getTag(R.id.text_title)
                        if (title is String)
                            putString("title", title)
                        when (data.type) {
                            HomeVO.HomeViewType.KID -> {
                                putSerializable(
                                    "type",
                                    MoreListWithPaginationFragmentPresenter.MoreType.KID
                                )
                                putSerializable(
                                    "page",
                                    Constant.ScreenFeature.VIEW_MORE_LIST
                                )
                            }

                            HomeVO.HomeViewType.TOPIC -> {
                                putSerializable(
                                    "type",
                                    MoreListWithPaginationFragmentPresenter.MoreType.TOPIC
                                )
                                putSerializable(
                                    "page",
                                    Constant.ScreenFeature.VIEW_MORE_LIST
                                )
                            }

                            HomeVO.HomeViewType.INTERACTIVE -> {
                                putSerializable(
                                    "page",
                                    Constant.ScreenFeature.VIEW_INTERACTIVE_LIST
                                )
                            }

                            else -> {
                                putSerializable("page", Constant.ScreenFeature.VIEW_HOME_MORE_LIST)
                            }
                        }
                    }
                    updateUi(516, bundle)
                }

            }

            R.id.view_album_gallery_item -> {
                val data = view.tag
                if (data is HomeVO.Item) {
                    updateUi(
                        516, bundleOf(
                            "tab" to 0,
                            "page" to Constant.ScreenFeature.VIEW_ALBUM_GALLERY,
                            "id" to data.id,
                            "title" to data.title
                        )
                    )
                    sendHomeClickedTracking(data)
                }

            }

            R.id.view_playlist_gallery_item -> {
                val data = view.tag
                if (data is HomeVO.Item) {
                    updateUi(
                        516, bundleOf(
                            "tab" to 0,
                            "page" to Constant.ScreenFeature.VIEW_OFFICIAL_PLAYLIST,
                            "target" to data.id?.toString(),
                            "title" to data.title,
                            "isOfficial" to true
                        )
                    )
                    sendHomeClickedTracking(data)
                }

            }

            R.id.text_try_again -> {
                // Retry reuses the connectivity handler with the current network state, so it
                // either reloads or shows the offline code again.
                onNetworkChange(isNetworkAvailable())
            }
        }

        // Sent after every handled or unhandled click id, except the offline notification case
        // that returns early.
        updateUi(517)
    }

    override fun onNetworkChange(isConnected: Boolean) {
        if (isConnected) {
            // Goes through the cache check, so reconnecting with a cached response just redraws
            // it.
            getHomePageDataList()

        } else {
            updateUi(1998)
        }
    }

    /**
     * Reports a home click with one-based positions; items without a parent type or position are
     * not tracked at all.
     */
    private fun sendHomeClickedTracking(data: HomeVO.Item) {
        val parentViewType = data.parentViewType
        val parentViewPosition = data.parentViewPosition

        Timber.e("sendHomeClickedTracking: $parentViewType | $parentViewPosition")

        if (parentViewType == null || parentViewPosition == null) return

        LogService.getInstance().clickHome(
            "首頁",
            (parentViewPosition + 1).toString(),
            HomeListTrackingHelper.instance()?.convertToTrackingPositionType(parentViewType),
            data.parentViewTitle,
            data.id.toString(),
            data.title,
            data.index?.plus(1).toString()
        )
    }

    /**
     * Anonymous users get this callback; a failed load falls back to the offline code instead of
     * showing an empty list.
     */
    private val getHomeListCallback: UiCallback.Home.GetHomeCallback =
        object : UiCallback.Home.GetHomeCallback {
            override fun onGetHomeSuccess(response: HomeListResponse?) {
                parseHomeListResponse(response)
            }

            override fun onError(error: BaseErrorResponse.Error?) {
                updateUi(1998)
            }
        }

    private fun getHomePageDataList() {
        // With no cache, the endpoint depends on whether an access token is present, and each has
        // its own callback that ends in parseHomeListResponse.
        mHomeDataResponse?.let {
            parseHomeListResponse(it)
        } ?: run {
            // 先看有無登入
            if (!TextUtils.isEmpty(AppConfig.accessToken)) {
                API.Home.getUserHomeListData(getUserHomeListCallback)
            } else {
                API.Home.getHomeListData(getHomeListCallback)
            }

        }
    }

    private val getUserHomeListCallback = object : UiCallback.Home.GetUserHomeCallback {
        override fun onGetUserHomeSuccess(response: HomeListResponse?) {
            parseHomeListResponse(response)
        }

        override fun onError(error: BaseErrorResponse.Error?) {
            updateUi(1998)
        }
    }

    private val getNotifyListCallback: UiCallback.Notify.GetNotifyListCallback =
        object : UiCallback.Notify.GetNotifyListCallback {
            override fun onGetNotifyListSuccess(notificationListResponse: NotificationListResponse?) {
                notificationListResponse?.let {
                    // The status map is only replaced when the response carries at least one
                    // channel, so an empty list keeps the previous statuses.
                    it.data?.channels.takeIf { channels -> !channels.isNullOrEmpty() }?.let { list ->
                        notificationStatusManager?.setNotificationStatusMap(list)
                    }

                    // Unread maps to 584 and all read to 585; if the manager is null the code
                    // falls back to 584.
                    notificationStatusManager?.let {
                        if (it.isNotificationUnRead()) {
                            updateUi(584)

                        } else {
                            updateUi(585)
                        }

                    } ?: run {
                        updateUi(584)
                    }
                }
            }

            // Notification errors are ignored, leaving the icon state as it was.
            override fun onError(error: BaseErrorResponse.Error?) {}
        }

    private fun openWebView(url: String?) {
        // Null and empty URLs both fail this check and produce the error message code 1999 instead
        // of a web page.
        if (!TextUtils.isEmpty(url)) {
            val urlBundle = Bundle()
            urlBundle.putString("url", url)
            updateUi(503, urlBundle)
        } else {
            updateUi(1999, context.getString(R.string.error_get_url))
        }
    }

    private fun parseHomeListResponse(response: HomeListResponse?) {
        // Caches even a null response, which leaves the cache empty so the next resume fetches
        // again.
        mHomeDataResponse = response
        // Each section becomes a bundle of its data and an adapter style; e.g. three sections plus
        // the trailing row added below give four bundles, and a null response gives just the
        // trailing row.
        val list = response?.data?.map {
            bundleOf(
                "data" to it,
                "style" to coverToAdapterViewType(it.type)
            )
        }?.toMutableList() ?: mutableListOf()

        // trailing empty view
        list.add(bundleOf("style" to 10))

        updateUi(509, list)
        updateUi(571, null)
        // Viewed-section tracking restarts with every redraw, so sections shown again after a
        // reload can be reported again.
        HomeListTrackingHelper.instance()?.clearHomeViewedMap()
        // Popup checks run after every list draw, including redraws from the cache.
        checkPopup()
    }

    private val mUserInfoStatusListener = object : UserInfoController.IStatusListen {
        override fun onLogin() {
        }

        override fun onLoginError(errMessage: String?) {
        }

        // A user-info change can alter the personalised list, so the cache is dropped to force
        // getHomePageDataList to call the API again.
        override fun onUserInfoUpdate(userInfo: UserVO?) {
            Timber.d("onUserInfoUpdate")
            mHomeDataResponse = null
            getHomePageDataList()
        }

        override fun onLogout() {
        }

        override fun onLogoutError(errMessage: String?) {
        }
    }

    private fun isNetworkAvailable(): Boolean {
        return NetworkUtil.isNetworkAvailable(context)
    }

    // maps a home section type to its adapter view type, -1 when unsupported
    private fun coverToAdapterViewType(type: HomeVO.HomeViewType?): Int {
        // For example NEWEST gives 11 while a TOPIC section or a null type falls to -1.
        return when (type) {
            HomeVO.HomeViewType.BANNER -> 1
            HomeVO.HomeViewType.KID -> 3
            HomeVO.HomeViewType.NEWEST -> 11
            HomeVO.HomeViewType.INTERACTIVE -> 6
            HomeVO.HomeViewType.AlbumRanking -> 9
            HomeVO.HomeViewType.GALLERY_PLAYLIST -> 7
            HomeVO.HomeViewType.GALLERY_ALBUM -> 8
            HomeVO.HomeViewType.QUESTS -> 13
            HomeVO.HomeViewType.U2I_RECOMMENDATION -> 12
            else -> -1
        }
    }

    private fun checkPopup() {
        // Popups are only requested for logged-in users, sending 568 and then 526 in that order.
        if (!TextUtils.isEmpty(AppConfig.accessToken)) {
            updateUi(568)
            updateUi(526)
        }
    }
}
