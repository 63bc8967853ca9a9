/*
 * Drives the viewing-history screen. onViewCreate registers a local broadcast receiver and a
 * download listener, then loads the saved history in reversed order into the displayed media
 * items; results reach the view as numeric codes through updateUi. Clicks are routed by view id,
 * and playing an item is gated on login, member policy and publish state. A saved playback
 * position opens a yes/no dialog, and tempPlaybackData holds the pending item between the dialog
 * opening and the user's answer. onViewDestroy undoes the registrations made in onViewCreate and
 * dismisses any dialog still showing.
 */
package tw.com.pelnenor.storytime.view.media.record

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.Serializable
import timber.log.Timber
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.media.observer.MediaStateObserver
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.repository.SourceRepository
import tw.com.pelnenor.storytime.model.type.SourceType
import tw.com.pelnenor.storytime.util.DialogUtil
import tw.com.pelnenor.storytime.util.HistoryUtil
import tw.com.pelnenor.storytime.util.helper.DownloadService
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.custom.CustomDialog
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi
import tw.com.pelnenor.storytime.viewModel.BaseMediaViewModel

/**
 * 觀看紀錄頁面的 ViewModel。
 */
@HiltViewModel(assistedFactory = HistoryMediaViewModel.Factory::class)
class HistoryMediaViewModel @AssistedInject constructor(
    @Assisted updateUi: IUpdateUi,
    mMediaStateObserver: MediaStateObserver,
) : BaseMediaViewModel(updateUi, SourceType.RECORD, mMediaStateObserver) {

    /** 由 Dagger 產生實作的 AssistedFactory。 */
    @AssistedFactory
    interface Factory {
        /**
         * Only the IUpdateUi is passed by the caller; the MediaStateObserver comes from the Hilt
         * graph.
         */
        fun create(updateUi: IUpdateUi): HistoryMediaViewModel
    }

    /**
     * Null until onViewCreate runs, and the click checks use `== true`, so a missing controller is
     * treated as logged out.
     */
    private var userInfoController : UserInfoController? = null
    /**
     * The receiver compares intent.action against this same string, and registration goes through
     * LocalBroadcastManager, so only in-process broadcasts with this action arrive.
     */
    private val mIntentDataFilter: IntentFilter = IntentFilter("RefreshDataReceiver")

    /**
     * Sent as the "id" entry of both code 525 bundles.
     */
    private var playlistID: String? = null

    /**
     * Holds the reversed, filtered history and is sent whole as the "data" entry of the img_more
     * bundle, which is why it is cast to Serializable.
     */
    private var mStoryList: List<IncludeStoriesVO> = arrayListOf()

    /**
     * Set in checkIsNeedPlayback just before the resume dialog opens and read by
     * dialogClickListener; nothing clears it after either choice.
     */
    private var tempPlaybackData: IncludeStoriesVO? = null
    /**
     * -1 means there is no resume position; otherwise it holds the saved currentDuration once the
     * user chooses to resume.
     */
    private var seekPosition: Long = -1
    /**
     * Kept so onViewDestroy can dismiss a resume dialog that is still open.
     */
    private var dialog: CustomDialog? = null

    private val mRefreshDataReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Timber.d("onReceive: ${intent.action}, ${intent.hasExtra("status")}")
            if (intent.action == "RefreshDataReceiver") {
                if (intent.hasExtra("status")) {
                    // A status other than these three, or a missing status, does nothing.
                    when (intent.getStringExtra("status")) {
                        "REFRESH_MEDIA_LIST" -> getRecordList()
                        "DELETE_ALL_MEDIA_ITEMS" -> {
                            this@HistoryMediaViewModel.updateUi(406, context.getString(R.string.delete_history_list_success))
                            this@HistoryMediaViewModel.updateUi(541)
                        }
                        "REMOVE_MEDIA_ITEM_FILE" -> {
                            // If the "data" extra is absent or null, nothing is sent.
                            val data = intent.getSerializableExtra("data")
                            if (intent.hasExtra("data") && data != null) this@HistoryMediaViewModel.updateUi(506, data)
                        }
                    }
                }
            }
        }
    }

    /**
     * Events that carry a story send it with code 506 so its row can redraw. A failure passes the
     * error text with 1997, and a queued download sends 518 with no payload.
     */
    private val mStoryDownloadStateListener = object : DownloadService.IStateListener {
        override fun onDownloading(storyItem: IncludeStoriesVO?) {
            this@HistoryMediaViewModel.updateUi(506, storyItem)
        }
        override fun onDownloadSuccess(storyItem: IncludeStoriesVO?) {
            this@HistoryMediaViewModel.updateUi(506, storyItem)
        }
        override fun onDownloadFail(error: String) {
            this@HistoryMediaViewModel.updateUi(1997, error)
        }
        override fun onDownloadInQueue() {
            this@HistoryMediaViewModel.updateUi(518)
        }
    }

    /**
     * The first load happens here, after userInfoController is set, so the list appears without
     * waiting for a REFRESH_MEDIA_LIST broadcast.
     */
    override fun onViewCreate(context: Context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(mRefreshDataReceiver, mIntentDataFilter)
        DownloadService.getInstance(context).addStatusListener(mStoryDownloadStateListener)
        userInfoController = UserInfoController.instance(context)
        getRecordList()
    }

    /**
     * Unregisters the same receiver and listener instances that onViewCreate registered.
     */
    override fun onViewDestroy(context: Context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mRefreshDataReceiver)
        DownloadService.getInstance(context).removeStatusListener(mStoryDownloadStateListener)
        dialog?.dismiss()
    }

    /**
     * 目前的播放來源是否為觀看紀錄列表。
     */
    override fun isMatchCurrentPlaylist(): Boolean =
        SourceRepository.parentType == SourceType.RECORD.value

    /**
     * In the gated branches, a logged-out user gets 523 and a memberPolicy of 0 gets 526.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_back -> updateUi(500)
            R.id.img_more -> if (userInfoController?.isLogin() == true) {
                val bundle = Bundle()
                bundle.putString("style", "record")
                bundle.putSerializable("data", mStoryList as Serializable)
                bundle.putString("id", playlistID)
                updateUi(525, bundle)
            } else updateUi(523)
            // Unlike img_more, a logged-out user or a tag that is not a story produces no update
            // here.
            R.id.img_playlist_more ->if (userInfoController?.isLogin() == true && view.tag is IncludeStoriesVO) {
                val bundle = Bundle()
                bundle.putString("style", "recordStory")
                bundle.putSerializable("data", view.tag as Serializable)
                bundle.putString("id", playlistID)
                updateUi(525, bundle)
            }
            R.id.text_empty_search -> updateUi(516, bundleOf("page" to Constant.ScreenFeature.VIEW_TOPIC))
            // This branch reads a fresh UserInfoController from the view's context instead of the
            // field.
            R.id.view_item -> if (view.tag is IncludeStoriesVO) {
                val context = view.context
                val mInfoController = UserInfoController.instance(context)
                if (mInfoController != null && mInfoController.isLogin()) {
                    if (mInfoController.memberPolicy != 0) {
                        val storyItem = view.tag as IncludeStoriesVO
                        if (storyItem.isPublished) checkIsNeedPlayback(context, storyItem)
                        else updateUi(537, context.getString(R.string.dialog_unpublished_story))
                    } else updateUi(526)
                } else updateUi(523)
            }
            R.id.view_play_layout -> if (userInfoController?.isLogin() == true) {
                if (userInfoController?.memberPolicy != 0) {
                    val context = view.context
                    var latestMediaVO: IncludeStoriesVO? = null
                    // Picks the first published item in display order. If none is published, the
                    // value stays null, and checkIsNeedPlayback then shows the unpublished-story
                    // message.
                    for (item in mDisplayMediaItems.value) {
                        if (item.isPublished) { latestMediaVO = item; break }
                    }
                    checkIsNeedPlayback(context, latestMediaVO)
                } else updateUi(526)
            } else updateUi(523)
        }
    }

    /**
     * 若該故事在歷史紀錄中留有播放進度（或無法取得進度），先詢問是否從上次的位置繼續播放；
     * 否則直接播放。
     */
    private fun checkIsNeedPlayback(context: Context, mediaItem: IncludeStoriesVO?) {
        if (mediaItem == null) {
            updateUi(537, context.getString(R.string.dialog_unpublished_story))
            return
        }
        // If this history list is already the player's source and the tapped item is the current
        // one, the no-argument onClickPlayMediaButton is called instead of starting the item by
        // id.
        if (isMatchCurrentPlaylist() && mCurMediaItem.value?.id == mediaItem.id) onClickPlayMediaButton()
        else {
            val mediaVO = HistoryUtil.findRecord(mediaItem)
            // The dialog opens when a record exists and its attributes or currentDuration are
            // missing, or currentDuration is non-zero. With currentDuration 0, or no record at
            // all, the item plays directly by id; with 120000 the dialog asks first.
            if (mediaVO != null && (mediaVO.attributes == null || mediaVO.attributes?.currentDuration == null || mediaVO.attributes?.currentDuration != 0L)) {
                tempPlaybackData = mediaItem
                showAllowPlaybackDialog(context)
            } else onClickPlayMediaButton(mediaItem.id)
        }
    }

    /**
     * Only the current item is replaced, by a copy whose duration comes from
     * bindCurrentDuration(total duration, player position). The total defaults to 0 when absent,
     * and all other items pass through unchanged.
     */
    fun updateCurMediaDuration() {
        setDisplayMediaItems(mDisplayMediaItems.value.map { scope ->
            if (scope.id == mCurMediaItem.value?.id) scope.updateAttributesDuration(HistoryUtil.bindCurrentDuration(mCurMediaItem.value?.attributes?.duration ?: 0, mMediaController.mPlayerPositionTime)) else scope
        })
    }

    /**
     * Both buttons share dialogClickListener, which tells them apart by view id.
     */
    private fun showAllowPlaybackDialog(context: Context) {
        dialog = DialogUtil.showAlert(context,
            null,
            context.getString(R.string.dialog_playback),
            context.getString(R.string.yes),
            dialogClickListener,
            context.getString(R.string.no),
            dialogClickListener,
            null,
            true)
    }

    private val dialogClickListener: View.OnClickListener = View.OnClickListener onClickListener@{ v: View? ->
        when (v?.id) {
            R.id.textRight -> {
                if (tempPlaybackData == null) return@onClickListener
                // The record is looked up again at click time. With currentDuration 45000,
                // seekPosition becomes 45000 and playback starts there. If the dialog opened only
                // because the attributes or duration were missing, Yes plays from the start.
                val attr = HistoryUtil.findRecord(tempPlaybackData!!)?.attributes
                if (attr?.currentDuration != null && attr.currentDuration != 0L) {
                    seekPosition = attr.currentDuration!!
                    onClickPlayMediaButton(tempPlaybackData?.id, seekPosition)
                } else onClickPlayMediaButton(tempPlaybackData!!.id)
            }
            // No plays from the start and resets seekPosition to -1.
            R.id.textLeft -> if (tempPlaybackData != null) {
                onClickPlayMediaButton(tempPlaybackData!!.id)
                seekPosition = -1
            }
        }
    }

    /**
     * Codes 402 and 403 bracket the load and are sent even when the history is empty.
     */
    fun getRecordList() {
        updateUi(402)
        val recordList = HistoryUtil.getHistoryList()
        // mStoryList and the display get the output of filterUnpublishedStories, but code 519
        // receives the unfiltered reversed list. A null or empty history sends 541 and leaves the
        // displayed items as they were.
        if (recordList != null && recordList.isNotEmpty()) {
            val reversedList = recordList.reversed()
            mStoryList = filterUnpublishedStories(reversedList)
            setDisplayMediaItems(mStoryList)
            updateUi(519, reversedList)
        } else updateUi(541)
        updateUi(403)
    }

    /**
     * Network changes trigger nothing on this screen.
     */
    override fun onNetworkChange(isNetworkAvailable: Boolean) {}
}
