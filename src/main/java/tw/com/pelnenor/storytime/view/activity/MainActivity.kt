/*
 * Hosts the main screen: a four-tab navigation bar, a bottom drawer that swaps in more-menu or
 * share content, a now-playing fragment, a playlist chooser panel, an upgrade bar and an
 * add-to-list popup. In onStart, intent extras carrying Branch, app-link or cloud-message data
 * become screen features for ActionInteractor, and each extra is removed so it acts once. The
 * presenter and the view holders call back through UpdateUi(code, data), an integer-keyed
 * dispatcher that drives navigation, drawers, toasts and the player. Player callbacks go from
 * playerUiListener into MediaStateObserver. The media service connects in onCreate and is closed
 * and disconnected in onDestroy.
 */
package tw.com.pelnenor.storytime.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import javax.inject.Inject
import timber.log.Timber
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.constants.FeatureConfig
import tw.com.pelnenor.storytime.databinding.ActivityMainBinding
import tw.com.pelnenor.storytime.extensions.isLastFragment
import tw.com.pelnenor.storytime.extensions.toast
import tw.com.pelnenor.storytime.interactor.ActionInteractor
import tw.com.pelnenor.storytime.media.base.MediaControllerInterface
import tw.com.pelnenor.storytime.media.base.MediaPlayerUiListener
import tw.com.pelnenor.storytime.media.observer.MediaStateObserver
import tw.com.pelnenor.storytime.media.service.HistoryService
import tw.com.pelnenor.storytime.media.service.QuestCampaignService
import tw.com.pelnenor.storytime.media.state.PlayerRepeatMode
import tw.com.pelnenor.storytime.media.state.PlayerState
import tw.com.pelnenor.storytime.media.state.SleepType
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.local.BranchIO
import tw.com.pelnenor.storytime.model.local.DispatchVO
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.response.GalleryAlbumResponse
import tw.com.pelnenor.storytime.model.response.NewAlbumResponse
import tw.com.pelnenor.storytime.model.type.SourceType
import tw.com.pelnenor.storytime.presenter.MainActivityPresenter
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.tracking.helper.LogServiceHelper
import tw.com.pelnenor.storytime.util.CheckRatingUtil
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.util.helper.PermissionRequestHelper
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.fragment.ChoosePlayListFragment
import tw.com.pelnenor.storytime.view.fragment.UserInfoFragment
import tw.com.pelnenor.storytime.view.media.nowplaying.NowPlayingFragment
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi
import tw.com.pelnenor.storytime.view.viewholder.BaseBottomDrawerViewHolder
import tw.com.pelnenor.storytime.view.viewholder.BottomDrawerContainerViewHolder
import tw.com.pelnenor.storytime.view.viewholder.MoreMenuViewHolder
import tw.com.pelnenor.storytime.view.viewholder.ShareViewHolder

@AndroidEntryPoint(BaseFragmentActivity::class)
class MainActivity : Hilt_MainActivity<MainActivityPresenter>(), IUpdateUi {

    /**
     * View binding for activity_main. It is assigned in onCreate before initView, and every
     * binding.* access depends on that order.
     */
    private lateinit var binding: ActivityMainBinding

    /**
     * Injected by Hilt during super.onCreate. initController needs it, along with mFeatureConfig,
     * to build the presenter, and each share view holder also receives it.
     */
    @Inject
    lateinit var mQuestCampaignService: QuestCampaignService

    /**
     * Created by the activity itself rather than injected. Every deep link, notification, tab and
     * UpdateUi navigation call goes through this single instance.
     */
    private val mActionInteractor = ActionInteractor()

    @Inject
    lateinit var mMediaController: MediaControllerInterface

    @Inject
    lateinit var mMediaStateObserver: MediaStateObserver

    @Inject
    lateinit var mHistoryService: HistoryService

    @Inject
    lateinit var mFeatureConfig: FeatureConfig
    /**
     * True while the ChoosePlayListFragment panel is meant to be visible. onBackPressed checks it
     * first, so back closes the panel before anything else. Both hide paths reset it.
     */
    private var isPlayListPanelShowing = false
    private lateinit var viewBottomDrawerBackground: View
    private lateinit var mBottomDrawerContainerViewHolder: BottomDrawerContainerViewHolder
    private lateinit var mMoreMenuContentView: View
    /**
     * Holds the tab id (0 to 3) last passed to setSelectedTab. Only setSelectedTab writes it.
     */
    private var mCurrentTabId = 0
    /**
     * Holds the ids of all navigable tabs. initTabList fills it with 0 to 3. transitTabStatus
     * loops over it, so any highlight request made before initTabList runs changes no tab.
     */
    private val tabList = ArrayList<Int>()
    private lateinit var mLottieProgressBar: LottieAnimationView
    private lateinit var moreMenuViewHolder: MoreMenuViewHolder
    private lateinit var mShareView: View
    /**
     * Created lazily by initPopupWindow and reused afterwards. onDestroy dismisses it.
     */
    private var popupWindow: PopupWindow? = null
    private var popupWindowView: View? = null
    /**
     * Holds the last hint toast so the next hint can cancel it first, which keeps only one hint on
     * screen.
     */
    private var mHintToast: Toast? = null

    /**
     * Clears the bundle after super has written into it, so nothing saved by the framework or by
     * fragments survives. A recreated activity therefore restores no fragments and rebuilds
     * everything in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.clear()
    }

    /**
     * Forwards every result to each UserInfoFragment in the fragment manager. The list is walked
     * from the last entry to the first.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragList = supportFragmentManager.fragments
        for (i in fragList.indices.reversed()) {
            if (fragList[i] is UserInfoFragment) {
                (fragList[i] as UserInfoFragment).onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Runs each time the activity becomes visible, not only once. For that reason each dispatched
     * extra is removed right after use; otherwise returning to the app would fire the same action
     * again.
     */
    override fun onStart() {
        super.onStart()
        /* branch io 有需要觸發action 機制 */
        val branchIO: BranchIO? = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("branch_data", BranchIO::class.java)
        } else {
            intent.getParcelableExtra("branch_data")
        }
        if (branchIO != null) {
            branchIoDispatch(branchIO)
            consumeBranchData()
        }
        val appLinkData: AppLinkData? = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("appLink_data", AppLinkData::class.java)
        } else {
            intent.getParcelableExtra("appLink_data")
        }
        if (appLinkData != null) {
            // The app-link payload is logged at error level, which makes it appear in any Timber
            // tree that filters by level.
            Timber.e("appLink_data: $appLinkData")
            appLinkDispatch(appLinkData)
            consumeAppLinkData()
        }
        /* 點擊 雲端推播有需要觸發action 機制 */
        cloudMessageDispatch(intent)
    }

    // 避免重複觸發
    private fun consumeBranchData() {
        intent.removeExtra("branch_data")
    }

    /**
     * Records the link open before checking the type, so a link without a type is still logged and
     * then does nothing. target becomes an Int id only if it parses: "42" gives 42, while "abc"
     * gives null.
     */
    private fun branchIoDispatch(branchIO: BranchIO) {
        LogService.getInstance().appLinkOpen("deeplink", branchIO.referringLink)
        val type = branchIO.type ?: return
        val feature = ActionInteractor.deeplinkToFunc(type)
        mActionInteractor.onActionIntent(
            this,
            feature,
            bundleOf(
                "id" to branchIO.target?.toIntOrNull(),
                "word" to branchIO.search,
                "url" to branchIO.url,
                "referral" to "deeplink",
            ),
        )
    }

    private fun consumeAppLinkData() {
        intent.removeExtra("appLink_data")
    }

    /**
     * Returns without acting if type is null. The raw target string and its integer form are both
     * passed on: target "15" gives target "15" and id 15, and a non-numeric target gives id null.
     */
    private fun appLinkDispatch(appLinkData: AppLinkData) {
        val type = appLinkData.type ?: return

        val feature = ActionInteractor.appLinkToFunc(type)
        val id = appLinkData.target?.toIntOrNull()

        mActionInteractor.onActionIntent(
            this,
            feature,
            bundleOf(
                "target" to appLinkData.target,
                "id" to id,
                "referral" to "deeplink",
            ),
        )
    }

    /**
     * The "data" extra takes priority over "redirection". Whichever one is present is parsed from
     * JSON into a DispatchVO and then removed from the intent, so onStart does not replay it.
     */
    private fun cloudMessageDispatch(intent: Intent?) {
        var cldMsg: DispatchVO? = null
        // Cloud Messaging (Notification message)
        if (!TextUtils.isEmpty(intent?.getStringExtra("data"))) {
            cldMsg = Gson().fromJson(intent?.getStringExtra("data"), DispatchVO::class.java)
            intent?.removeExtra("data")
        } else if (!TextUtils.isEmpty(intent?.getStringExtra("redirection"))) {
            cldMsg = Gson().fromJson(intent?.getStringExtra("redirection"), DispatchVO::class.java)
            intent?.removeExtra("redirection")
        }

        // The notification open is logged before the type check. A message whose type is null is
        // therefore recorded but triggers no action.
        if (cldMsg != null) {
            // 錄製點擊 Notification
            LogService.getInstance().notificationOpen(cldMsg.title, cldMsg.pushedAt)
            val type = cldMsg.type ?: return
            val target = cldMsg.target
            val feature = ActionInteractor.deeplinkToFunc(type)
            mActionInteractor.onActionIntent(
                this,
                feature,
                bundleOf("target" to target),
            )
        }
    }

    /**
     * Returns the layout resource id that the base activity class asks for. onCreate itself sets
     * the content from the view binding.
     */
    override fun getLayout(): Int {
        return R.layout.activity_main
    }

    /**
     * Hilt injection happens inside super.onCreate, so the injected services are ready before
     * initView builds the presenter. The content view must be set before initView because initView
     * looks views up with findViewById.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
        initMediaService()

        // Empty listener registered with the base class's permission handling. It reacts to no
        // permission result.
        setPermissionListener(mPermissionListener)

        // Called last, once the views, the presenter and the media connection all exist.
        getPresenter()?.onViewCreate()
    }

    /**
     * initController must run first so the presenter exists before any click can reach it. The
     * drawer background starts invisible, and the Lottie progress bar loads loadingProgress.json
     * from assets.
     */
    private fun initView() {
        initController()
        viewBottomDrawerBackground = findViewById(R.id.view_bottom_drawer_bg)
        viewBottomDrawerBackground.visibility = View.INVISIBLE
        mLottieProgressBar = findViewById(R.id.view_lottie_progress_bar)
        mLottieProgressBar.setAnimation("loadingProgress.json")

        binding.viewNaviBar.viewHome
            .setOnClickListener(onClickListener)
        binding.viewNaviBar.viewCategory
            .setOnClickListener(onClickListener)
        binding.viewNaviBar.viewBooks
            .setOnClickListener(onClickListener)
        binding.viewNaviBar.viewMember
            .setOnClickListener(onClickListener)
        binding.viewNaviBar.textNaviHome
            .let { UiUtil.autoSizing(pageContext, it, R.array.auto_size_navi_bar) }
        binding.viewNaviBar.textNaviCategory
            .let { UiUtil.autoSizing(pageContext, it, R.array.auto_size_navi_bar) }
        binding.viewNaviBar.textNaviBooks
            .let { UiUtil.autoSizing(pageContext, it, R.array.auto_size_navi_bar) }
        binding.viewNaviBar.textNaviMember
            .let { UiUtil.autoSizing(pageContext, it, R.array.auto_size_navi_bar) }
        binding.viewUpgradeVip
            .textUpgradeVipTitle
            .let { UiUtil.autoSizing(pageContext, it, R.array.auto_size_max_17_min_7) }

        mBottomDrawerContainerViewHolder = BottomDrawerContainerViewHolder(
            binding.bottomDrawerContainer,
            onClickListener,
        )
        mBottomDrawerContainerViewHolder
            .setOnBottomDrawerStateListener(onBottomDrawerListener)
        // Inflated with no parent, so it takes its layout params only when
        // showBottomDrawerContainer adds it to the drawer.
        mMoreMenuContentView = LayoutInflater.from(this).inflate(R.layout.view_more_menu, null)
        moreMenuViewHolder =
            MoreMenuViewHolder(
                pageContext,
                mMoreMenuContentView,
                onClickListener,
                this as IUpdateUi,
            )
        moreMenuViewHolder.init()
        // Ensures the drawer starts closed. initTabList runs afterwards, so tab highlighting only
        // works after this point.
        dismissBottomDrawer()
        initTabList()
    }

    /**
     * Order: the presenter is told first, the popup window is dismissed so it does not outlive the
     * activity's window, and the media player is shut down last.
     */
    override fun onDestroy() {
        super.onDestroy()
        getPresenter()?.onViewDestroy()
        popupWindow?.dismiss()
        stopMediaService()
    }

    private fun initMediaService() {
        mMediaController.connectMediaService(playerUiListener)
    }

    /**
     * Closes playback with a reason string, detaches every state listener, and only then drops the
     * service connection.
     */
    private fun stopMediaService() {
        mMediaController.closeMediaPlayer("APP關閉")
        mMediaStateObserver.clearStatusListener()
        mMediaController.disconnectMediaService()
    }

    /**
     * Back press closes the innermost layer first, in this order: the playlist panel, the
     * more-menu popup, the bottom drawer, then an expanded now-playing controller. Only when none
     * of these is open does the default back handling run.
     */
    override fun onBackPressed() {
        if (isPlayListPanelShowing) {
            hideSelectPlayListPanel()
            return
        }
        if (moreMenuViewHolder.isPopupShowing) {
            moreMenuViewHolder.dismissPopup()
            return
        }
        if (isBottomDrawerShowing()) {
            dismissBottomDrawer()
            return
        }
        if (isNowPlayingControllerExpanded()) {
            // Passes false, a non-forced collapse, unlike the forced collapses used by showNav and
            // code 570.
            collapseNowPlayingController(false)
            return
        }
        super.onBackPressed()
    }

    /**
     * Relays each media-service callback to MediaStateObserver after running the interface's own
     * default. The observer then serves as the single source of player state for the rest of the
     * UI.
     */
    private val playerUiListener = object : MediaPlayerUiListener {
        override fun onConnected(mediaController: MediaControllerInterface) {
            super.onConnected(mediaController)
            mMediaStateObserver.onConnected(mediaController)
        }

        override fun onDisconnected() {
            super.onDisconnected()
            mMediaStateObserver.onDisconnected()
        }

        override fun onSleepTypeChanged(timerMode: SleepType) {
            super.onSleepTypeChanged(timerMode)
            mMediaStateObserver.onSleepTypeChanged(timerMode)
        }

        override fun onCurrentMediaItemChanged(mediaItem: IncludeStoriesVO?) {
            super.onCurrentMediaItemChanged(mediaItem)
            mMediaStateObserver.onCurrentMediaItemChanged(mediaItem)
        }

        override fun onMediaItemsChanged(mediaItems: List<IncludeStoriesVO>) {
            super.onMediaItemsChanged(mediaItems)
            mMediaStateObserver.onMediaItemsChanged(mediaItems)
        }

        override fun onPlayerSpeedChanged(speed: Float) {
            super.onPlayerSpeedChanged(speed)
            mMediaStateObserver.onPlayerSpeedChanged(speed)
        }

        override fun onPlayerStateChanged(playerState: PlayerState) {
            super.onPlayerStateChanged(playerState)
            mMediaStateObserver.onPlayerStateChanged(playerState)
        }

        override fun onPlayerTimePositionChanged(currentPlayTimePosition: Long) {
            super.onPlayerTimePositionChanged(currentPlayTimePosition)
            mMediaStateObserver.onPlayerTimePositionChanged(currentPlayTimePosition)
        }

        override fun onRepeatModeChanged(repeatMode: PlayerRepeatMode) {
            super.onRepeatModeChanged(repeatMode)
            mMediaStateObserver.onRepeatModeChanged(repeatMode)
        }

        override fun onShuffleModeChanged(shuffleModeEnabled: Boolean) {
            super.onShuffleModeChanged(shuffleModeEnabled)
            mMediaStateObserver.onShuffleModeChanged(shuffleModeEnabled)
        }

        override fun onSleepTypeCountdown(second: Int) {
            super.onSleepTypeCountdown(second)
            mMediaStateObserver.onSleepTypeCountdown(second)
        }
    }

    /**
     * ============Popup==========
     */

    private fun initPopupWindow(data: IncludeStoriesVO) {
        // The popup and its click listeners are built only on the first call. It is sized
        // MATCH_PARENT in both directions, so it covers the whole window.
        if (popupWindow == null) {
            val inflater = LayoutInflater.from(pageContext)
            popupWindowView = inflater.inflate(R.layout.view_popup_add_list, null)

            popupWindow = PopupWindow(popupWindowView)
            popupWindow?.width = ViewGroup.LayoutParams.MATCH_PARENT
            popupWindow?.height = ViewGroup.LayoutParams.MATCH_PARENT
            val imgKang = popupWindowView?.findViewById<ImageView>(R.id.img_kang)
            val btnOk = popupWindowView?.findViewById<TextView>(R.id.text_ok)

            imgKang?.setOnClickListener(onPopupClickListener)
            btnOk?.setOnClickListener(onPopupClickListener)
        }
        // the popup is reused, so the tag always carries the latest story
        popupWindowView?.findViewById<ImageView>(R.id.img_kang)?.tag = data
    }

    /**
     * The image button dismisses the popup and then opens the album whose id comes from the story
     * stored in its tag. If the tag is null, it only dismisses. The OK button only dismisses.
     */
    private val onPopupClickListener = View.OnClickListener { view ->
        when (view?.id) {
            R.id.img_kang -> {
                popupWindow?.dismiss()
                if (view.tag != null) {
                    val data = view.tag as IncludeStoriesVO
                    mActionInteractor.onActionIntent(
                        this,
                        Constant.ScreenFeature.VIEW_ALBUM,
                        bundleOf("id" to data.id),
                    )
                }
            }
            R.id.text_ok -> popupWindow?.dismiss()
        }
    }

    /**
     * Dispatches by integer code, and the data type each branch expects varies. A branch that gets
     * data of the wrong type does nothing, and codes that are not listed are ignored.
     */
    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        when (updateUiReason) {
            519 -> {
                showNav(0)
            }
            // Cancels any previous hint toast first. A String or an Int is shown as a new toast;
            // any other data only cancels the old one.
            406, 1997 -> {
                mHintToast?.cancel()
                if (data is String) {
                    mHintToast = pageContext.toast(data).also { it?.show() }
                }
                if (data is Int) {
                    mHintToast = pageContext.toast(data).also { it?.show() }
                }
            }
            578 -> {
                // NEW_TASK combined with CLEAR_TASK empties the whole back stack before
                // IntroActivity starts. finish then ends this instance.
                val intent = Intent(this, IntroActivity::class.java)
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK,
                )
                startActivity(intent)
                finish()
            }
            522 -> {
                // data is passed on only when it is a Bundle; anything else becomes null.
                mActionInteractor.onActionIntent(
                    this,
                    Constant.ScreenFeature.VIEW_SUBSCRIPTION_PLAN,
                    data as? Bundle,
                )
            }
            543 -> {
                val intent = Intent(pageContext, PersonalActivity::class.java)
                intent.putExtra("page", Constant.ScreenFeature.VIEW_PERSONAL_CHILD)
                startActivity(intent)
            }
            523 -> {
                val intent = Intent(this, LoginActivity::class.java)
                intent.putExtra("isAdd", true)
                startActivity(intent)
            }
            538 -> {
                if (data is Bundle) {
                    showSelectPlayListPanel(data)
                }
            }
            569 -> {
                hideSelectPlayListPanel()
            }
            // The target feature comes either from the Bundle's "page" Serializable, with the rest
            // of the Bundle passed along as arguments, or from data being a ScreenFeature itself.
            // A Bundle with no valid page returns without acting.
            516 -> {
                if (data is Bundle) {
                    val feature: Constant.ScreenFeature =
                        (
                            if (Build.VERSION.SDK_INT >= 33) {
                                data.getSerializable("page", Constant.ScreenFeature::class.java)
                            } else {
                                data.getSerializable("page") as? Constant.ScreenFeature
                            }
                        ) ?: return
                    mActionInteractor.onActionIntent(this, feature, data)
                } else if (data is Constant.ScreenFeature) {
                    mActionInteractor.onActionIntent(this, data)
                }
            }
            502 -> {
                if (data is Int) {
                    setHighLightTab(data)
                }
            }
            // Code 402 starts and reveals the Lottie loading indicator. Code 403 stops it and
            // removes it from layout.
            402 -> {
                mLottieProgressBar.playAnimation()
                mLottieProgressBar.visibility = View.VISIBLE
            }
            403 -> {
                mLottieProgressBar.cancelAnimation()
                mLottieProgressBar.visibility = View.GONE
            }
            // Restores a play queue from a Bundle. A missing, non-list or empty "stories" value
            // returns early. curMediaIndex and curPositionTime default to 0. After a 300 ms post,
            // the branch runs code 530 to show the player UI and then seeks, so the seek happens
            // after setMediaItems has been issued.
            591 -> {
                if (data is Bundle) {
                    val stories = (
                        if (Build.VERSION.SDK_INT >= 33) {
                            data.getSerializable("stories", Serializable::class.java)
                        } else {
                            data.getSerializable("stories")
                        }
                    ) as? List<*> ?: return
                    if (stories.isEmpty()) return
                    @Suppress("UNCHECKED_CAST")
                    mMediaController.setMediaItems(stories as MutableList<IncludeStoriesVO>)
                    val curMediaIndex = data.getInt("curMediaIndex", 0)
                    val curPositionTime =
                        data.getLong("curPositionTime", 0L)
                    binding.root.postDelayed(
                        {
                            // onCurrentMediaItemChanged Customize UI by Trigger
                            UpdateUi(530, null)
                            mMediaController.seekToFromMediaId(
                                LogServiceHelper.formatPositionName(SourceType.NOW_PLAYING.value),
                                curMediaIndex,
                                curPositionTime,
                            )
                        },
                        300,
                    )
                }
            }
            // Does nothing while SubscriptionPlansFragment is the last fragment. Otherwise it
            // shows the upgrade bar and routes its button clicks to the presenter. The data value
            // 101 swaps in the subscription title and button texts; other values keep the current
            // texts.
            566 -> {
                if (this.isLastFragment("SubscriptionPlansFragment")) {
                    return
                }
                binding.viewUpgradeVip.root.visibility = View.VISIBLE
                binding.viewUpgradeVip.textUpgradeVip
                    .setOnClickListener(getPresenter())
                // 到期通知 region
                if (data is Int && 101 == data) {
                    binding.viewUpgradeVip.textUpgradeVipTitle.text = getString(
                        R.string.upgrade_bar_vip_title,
                    )
                    binding.viewUpgradeVip.textUpgradeVip.text = getString(
                        R.string.subscription_vip_plan_subscribe_immediately,
                    )
                }
            }
            567 -> {
                binding.viewUpgradeVip.root.visibility = View.GONE
            }
            568 -> {
                getPresenter()?.checkUpgradeBar()
            }
            525 -> {
                if (data is Bundle) {
                    moreMenuViewHolder.findExtras(data)
                    moreMenuViewHolder.bindView()
                    showBottomDrawerContainer(mMoreMenuContentView)
                }
            }
            401 -> {
                dismissBottomDrawer()
            }
            // Collapses with force = true, and only when the now-playing controller is expanded.
            570 -> {
                if (isNowPlayingControllerExpanded()) {
                    collapseNowPlayingController(true)
                }
            }
            // show rating dialog
            571 -> {
                // sessionCheckCount is set to 1 on the first pass, so every later 571 in the same
                // session returns at the check above. The dialog appears only for a logged-in user
                // when AppConfig allows it and has not shown it yet, and CheckRatingUtil also
                // agrees. Each time it appears, an impression is logged.
                val context = this
                val checkRatingUtil = CheckRatingUtil.instance(context)
                if (checkRatingUtil != null) {
                    // in one session, account check only once
                    if (checkRatingUtil.sessionCheckCount >= 1) {
                        return
                    }
                }
                // in one session, account check only once
                checkRatingUtil?.sessionCheckCount = 1
                val isLogin = UserInfoController.instance(context)?.isLogin() ?: false

                if (isLogin && !AppConfig.isRatingAlreadyShow() &&
                    AppConfig.isRatingShowAllow() &&
                    checkRatingUtil != null && checkRatingUtil.isShowRatingDialog()
                ) {
                    checkRatingUtil.showRatingDialog(this)
                    LogService.getInstance().dialogImpression()
                }
            }
            // The popup is shown through binding.viewContent.post, which runs after the view's
            // pending layout. The finishing and destroyed checks keep it from being attached to a
            // closing window. The screen view is logged even when the popup is not shown.
            526 -> {
                if (data is IncludeStoriesVO) {
                    initPopupWindow(data)
                    if (!(pageContext as Activity).isFinishing &&
                        !isFinishing && !isDestroyed
                    ) {
                        binding.viewContent.post {
                            popupWindow?.showAtLocation(binding.viewContent, Gravity.CENTER, 0, 0)
                        }
                    }
                    LogService.getInstance().screenView("加入播放清單Popup")
                }
            }
            593 -> {
                if (data is Bundle) {
                    moreMenuViewHolder.downloadSingleStory(data)
                }
            }
            594 -> {
                if (data is Bundle) {
                    moreMenuViewHolder.downloadAlbum(data)
                }
            }
            // Shows now playing, with the Bundle as arguments on first creation, and raises the
            // upgrade bar's bottom margin to 65dp so it sits above the player. The side margins
            // stay at 5dp. Both values are converted to pixels by UiUtil.dipToPixels.
            530 -> {
                showNowPlaying(data as? Bundle)
                val upgradeVipView = findViewById<View>(R.id.view_upgrade_vip)
                val params = upgradeVipView.layoutParams
                    as LinearLayout.LayoutParams
                val margin = UiUtil.dipToPixels(this, 5)
                val marginBottom = UiUtil.dipToPixels(this, 65)
                params.setMargins(
                    margin,
                    0,
                    margin,
                    marginBottom,
                )
                upgradeVipView.layoutParams = params
            }
            // Hides the player, tells the history service that playback stopped, and then closes
            // the player itself.
            531 -> {
                hideNowPlaying()
                mHistoryService.onMediaPlayerStop()
                mMediaController.closeMediaPlayer("關閉小播放器")
            }
            // Hides the player and resets the upgrade bar's bottom margin from 65dp back to 5dp,
            // undoing what code 530 set.
            533 -> {
                hideNowPlaying()
                val upgradeVipView = findViewById<View>(R.id.view_upgrade_vip)
                val params = upgradeVipView.layoutParams
                    as LinearLayout.LayoutParams
                val margin = UiUtil.dipToPixels(this, 5)
                params.setMargins(
                    margin,
                    0,
                    margin,
                    margin,
                )
                upgradeVipView.layoutParams = params
            }
            // Runs a deep link described by a Bundle. A missing "type" returns early. target and
            // referral may be null and are passed through as they are.
            583 -> {
                if (data is Bundle) {
                    val type = data.getString("type") ?: return
                    val target = data.getString("target")
                    val feature = ActionInteractor.deeplinkToFunc(type)
                    mActionInteractor.onActionIntent(
                        this,
                        feature,
                        bundleOf(
                            "target" to target,
                            "referral" to data.getString("referral"),
                        ),
                    )
                }
            }
            // A new share view and holder are built on every call. A GalleryAlbum gets playlist
            // share data. A NewAlbumResponse also logs a share click with its title. Any other
            // data sets no share data, but the drawer is still shown.
            589 -> {
                mShareView =
                    LayoutInflater.from(this).inflate(R.layout.view_more_share, null)
                val shareViewHolder =
                    ShareViewHolder(pageContext, this, mQuestCampaignService)

                when (data) {
                    is GalleryAlbumResponse.GalleryAlbum -> {
                        shareViewHolder.setPlaylistShareData(data)
                    }
                    is NewAlbumResponse -> {
                        val name = data.title
                        LogService.getInstance().shareClick(
                            data.title.toString(),
                            "專輯",
                        )
                        shareViewHolder.setAlbumShareData(data)
                    }
                }

                shareViewHolder.findViews(mShareView)
                showBottomDrawerContainer(mShareView)
            }
        }

    }

    /**
     * =========BottomDrawerContainer=========
     */
    private val onClickListener = View.OnClickListener { view ->
        when (view?.id) {
            R.id.view_home ->
                if (UiUtil.isCanClick()) {
                    showNav(0)
                }
            R.id.view_category ->
                if (UiUtil.isCanClick()) {
                    showNav(1)
                }
            R.id.view_books ->
                if (UiUtil.isCanClick()) {
                    showNav(2)
                }
            R.id.view_member ->
                if (UiUtil.isCanClick()) {
                    showNav(3)
                }
        }
    }

    private val onBottomDrawerListener = object : BaseBottomDrawerViewHolder.OnBottomDrawerStateListener {
        override fun onOpen() {
        }

        // Runs when the drawer closes by its own path, not through dismissBottomDrawer. It hides
        // the dimmed background and notifies the more-menu holder.
        override fun onClose() {
            viewBottomDrawerBackground.visibility = View.INVISIBLE
            moreMenuViewHolder.isBottomDrawerClosed()
        }
    }

    private fun dismissBottomDrawer() {
        mBottomDrawerContainerViewHolder.dismiss()
        viewBottomDrawerBackground.visibility = View.INVISIBLE
    }

    private fun isBottomDrawerShowing(): Boolean {
        return mBottomDrawerContainerViewHolder.isShowing
    }

    /**
     * Returns without effect while the drawer is already open, so content requested during that
     * time is dropped. The given view must contain bottom_drawer_content. Setting a click
     * listener, even null, makes that view clickable, so taps on the content stay inside it while
     * taps outside can close the drawer.
     */
    private fun showBottomDrawerContainer(containerView: View) {
        if (mBottomDrawerContainerViewHolder.isShowing) return
        val bContentView = containerView.findViewById<View>(R.id.bottom_drawer_content)
        bContentView.setOnClickListener(null)
        mBottomDrawerContainerViewHolder.removeAllViews()
        mBottomDrawerContainerViewHolder.addView(containerView)
        mBottomDrawerContainerViewHolder.containerView = containerView
        mBottomDrawerContainerViewHolder.contentView = bContentView
        mBottomDrawerContainerViewHolder.isCancelableTouchOutside = true
        mBottomDrawerContainerViewHolder.show()
        viewBottomDrawerBackground.visibility = View.VISIBLE
    }

    /**
     * =========Permission==========
     */
    private val mPermissionListener =
        object : PermissionRequestHelper.OnPermissionListener {
            override fun onGranted(requestCode: Int, permissions: Array<String>) {
            }

            override fun onDenied(requestCode: Int, permissions: Array<String>) {
            }

            override fun onShowRationale(requestCode: Int, permissions: Array<String>) {}
            override fun onNeverAskAgain(requestCode: Int, permissions: Array<String>) {}
        }

    /**
     * =========Navigate To Tab==========
     */
    private fun initTabList() {
        tabList.add(0)
        tabList.add(1)
        tabList.add(2)
        tabList.add(3)
    }

    /**
     * Builds the presenter with this activity passed twice, once as the page and once as the
     * IUpdateUi target, plus the injected config and campaign service.
     */
    private fun initController() {
        initPresenter(
            MainActivityPresenter(
                pageContext,
                application,
                this,
                mFeatureConfig,
                this,
                mQuestCampaignService,
            ),
        )
    }

    /**
     * ===Navigation===
     */
    private fun showNav(naviId: Int) {
        if (isNowPlayingControllerExpanded()) {
            collapseNowPlayingController(true)
        }
        when (naviId) {
            // Home
            0 -> {
                mActionInteractor.onActionIntent(this, Constant.ScreenFeature.VIEW_HOME)
                setHighLightTab(0)
            }
            // collection
            1 -> {
                mActionInteractor.onActionIntent(this, Constant.ScreenFeature.VIEW_TOPIC)
                setHighLightTab(1)
            }
            // books
            2 -> {
                mActionInteractor.onActionIntent(this, Constant.ScreenFeature.VIEW_STORY_LIBRARY)
                setHighLightTab(2)
            }
            // member
            3 -> {
                mActionInteractor.onActionIntent(this, Constant.ScreenFeature.VIEW_MEMBER)
                setHighLightTab(3)
            }
        }
    }

    private fun setHighLightTab(tabId: Int) {
        transitTabStatus(tabId, tabList)
    }

    /**
     * Selects the matching id and deselects every other one. For example, highlightTabId 2 with
     * the list [0,1,2,3] deselects 0, 1 and 3, selects 2, and sets mCurrentTabId to 2.
     */
    private fun transitTabStatus(highLightTabId: Int, allTabIdList: List<Int>) {
        for (viewId in allTabIdList) {
            if (highLightTabId == viewId) {
                setSelectedTab(viewId)
            } else {
                setUnSelectedTab(viewId)
            }
        }
    }

    private fun setSelectedTab(tabId: Int) {
        mCurrentTabId = tabId
        updateTabViewStatus(tabId, true)
    }

    private fun setUnSelectedTab(tabId: Int) {
        updateTabViewStatus(tabId, false)
    }

    /**
     * Finds the fragment by its tag. It is created only if absent, and the Bundle is attached only
     * then; if the fragment already exists, it is shown with its old arguments.
     * commitAllowingStateLoss lets this run even after state has been saved, for example from the
     * delayed post in code 591.
     */
    private fun showNowPlaying(data: Bundle?) {
        try {
            val transaction = supportFragmentManager.beginTransaction()
            val fragment = supportFragmentManager.findFragmentByTag("NowPlayingFragment")
            if (fragment == null) {
                val nowPlayingFragment = NowPlayingFragment().apply {
                    arguments = data
                }
                transaction.add(R.id.player_view_content, nowPlayingFragment, "NowPlayingFragment")
                transaction.commitAllowingStateLoss()
            } else {
                transaction.show(fragment)
                transaction.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears the panel flag as well. The fragment is force-collapsed and hidden, not removed, so
     * the next showNowPlaying reuses the same instance.
     */
    private fun hideNowPlaying() {
        isPlayListPanelShowing = false
        try {
            val transaction = supportFragmentManager.beginTransaction()
            val fragment = supportFragmentManager.findFragmentByTag("NowPlayingFragment")
            if (fragment != null) {
                (fragment as NowPlayingFragment).collapseController(true)
                transaction.hide(fragment)
                transaction.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reports false when no NowPlayingFragment has been added yet.
     */
    private fun isNowPlayingControllerExpanded(): Boolean {
        // 查找 NowPlayingFragment 實例
        val fragment = supportFragmentManager.findFragmentByTag("NowPlayingFragment")
        return if (fragment != null) {
            (fragment as NowPlayingFragment).isControllerExpanded()
        } else {
            false
        }
    }

    private fun collapseNowPlayingController(isForce: Boolean) {
        val fragment = supportFragmentManager.findFragmentByTag("NowPlayingFragment")
        if (fragment != null) {
            (fragment as NowPlayingFragment).collapseController(isForce)
        }
    }

    /**
     * Sets the flag before the transaction. If the fragment already exists, it receives the new
     * Bundle as arguments and is shown; otherwise a new one is added with it.
     */
    private fun showSelectPlayListPanel(bundle: Bundle) {
        isPlayListPanelShowing = true
        try {
            val transaction = supportFragmentManager.beginTransaction()
            val fragment =
                supportFragmentManager.findFragmentByTag(ChoosePlayListFragment.TAG)
            if (fragment == null) {
                val choosePlayListFragment =
                    (ChoosePlayListFragment.newInstance() as ChoosePlayListFragment).apply {
                        arguments = bundle
                    }
                transaction.add(
                    R.id.player_view_content,
                    choosePlayListFragment,
                    ChoosePlayListFragment.TAG,
                )
                transaction.commit()
            } else {
                fragment.arguments = bundle
                transaction.show(fragment)
                transaction.commit()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The fragment is collapsed and removed, not hidden. The next showSelectPlayListPanel
     * therefore creates a new instance.
     */
    private fun hideSelectPlayListPanel() {
        isPlayListPanelShowing = false
        try {
            val transaction = supportFragmentManager.beginTransaction()
            val fragment =
                supportFragmentManager.findFragmentByTag(ChoosePlayListFragment.TAG)
            if (fragment != null) {
                (fragment as ChoosePlayListFragment).collapseController()
                transaction.remove(fragment)
                transaction.commit()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps tab ids 0 to 3 onto the four navigation bar views and ignores any other id. isSelected
     * is written only when it changes.
     */
    private fun updateTabViewStatus(tabId: Int, isSelected: Boolean) {
        val tabView = when (tabId) {
            0 -> binding.viewNaviBar.viewHome
            1 -> binding.viewNaviBar.viewCategory
            2 -> binding.viewNaviBar.viewBooks
            3 -> binding.viewNaviBar.viewMember
            else -> null
        }
        if (tabView != null) {
            if (tabView.isSelected != isSelected) tabView.isSelected = isSelected
        }
    }
}
