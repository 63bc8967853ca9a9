/*
 * Backs the now-playing screen by turning clicks into numeric event codes sent through updateUi,
 * and into speed, sleep-timer and play requests on the base media view model. It also relays
 * download progress and refresh broadcasts to the view. onViewCreate registers a download status
 * listener and a non-exported broadcast receiver, and onViewDestroy removes both, so the two calls
 * must come in pairs with the same context. Login state and member policy are read from
 * UserInfoController at click time, before a menu is opened or playback starts.
 */
package tw.com.pelnenor.storytime.view.media.nowplaying

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.Serializable
import timber.log.Timber
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.media.observer.MediaStateObserver
import tw.com.pelnenor.storytime.media.state.SleepType
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.type.SourceType
import tw.com.pelnenor.storytime.util.helper.DownloadService
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi
import tw.com.pelnenor.storytime.viewModel.BaseMediaViewModel

@HiltViewModel(assistedFactory = NowPlayingMediaViewModel.Factory::class)
class NowPlayingMediaViewModel @AssistedInject constructor(
    @Assisted updateUi: IUpdateUi,
    mediaStateObserver: MediaStateObserver
) : BaseMediaViewModel(updateUi, SourceType.NOW_PLAYING, mediaStateObserver) {

    /**
     * Returns true unconditionally, whatever the current playlist is.
     */
    override fun isMatchCurrentPlaylist(): Boolean = true

    /**
     * Matches only this action string, which onReceive checks again before acting.
     */
    private val mIntentDataFilter: IntentFilter = IntentFilter("RefreshDataReceiver")

    private var updatePosition: Boolean = true


    override fun onViewCreate(context: Context) {
        val downloadService = DownloadService.getInstance(context)
        downloadService.addStatusListener(mStoryDownloadStateListener)

        // With RECEIVER_NOT_EXPORTED, broadcasts sent by other apps are not delivered to this
        // receiver.
        ContextCompat.registerReceiver(context, mRefreshDataReceiver, mIntentDataFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onViewDestroy(context: Context) {
        val downloadService = DownloadService.getInstance(context)
        downloadService.removeStatusListener(mStoryDownloadStateListener)

        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered on
        // this context, so onViewCreate must have run first.
        context.unregisterReceiver(mRefreshDataReceiver)

        updatePosition = false
    }


    /**
     * Dispatches on the view id. A null view gives a null id, which matches no branch, so nothing
     * happens. In the branches that use v!!, a non-null id implies a non-null v.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.img_close) {
            updateUi(527)
        } else if (id == R.id.img_upgrade_vip) {
            // Sends 527, the same code as img_close, before 522. The referral is added only when
            // the tag is a String; any other tag leaves the bundle empty.
            updateUi(527)

            val bundle = Bundle()
            if (v!!.tag is String) {
                bundle.putString("referral", v.tag as String)
            }
            updateUi(522, bundle)
        } else if (id == R.id.view_faster) {
            // Each speed button sends 592 and then sets a fixed rate, from 0.8f for view_slower up
            // to 1.2f for view_faster in steps of 0.1f.
            updateUi(592)

            setSpeedMode(1.2f)
        } else if (id == R.id.view_fast) {
            updateUi(592)

            setSpeedMode(1.1f)
        } else if (id == R.id.view_normal) {
            updateUi(592)

            setSpeedMode(1.0f)
        } else if (id == R.id.view_slow) {
            updateUi(592)

            setSpeedMode(0.9f)
        } else if (id == R.id.view_slower) {
            updateUi(592)

            setSpeedMode(0.8f)
        } else if (id == R.id.text_timer_story) {
            // Each timer button stores the new sleep type before 590 is sent.
            setSleepType(SleepType.Current)
            updateUi(590)
        } else if (id == R.id.text_timer_15) {
            setSleepType(SleepType.toCountdown15minutes())
            updateUi(590)
        } else if (id == R.id.text_timer_30) {
            setSleepType(SleepType.toCountdown30minutes())
            updateUi(590)
        } else if (id == R.id.text_timer_45) {
            setSleepType(SleepType.toCountdown45minutes())
            updateUi(590)
        } else if (id == R.id.text_timer_60) {
            setSleepType(SleepType.toCountdown60minutes())
            updateUi(590)
        } else if (id == R.id.text_timer_close) {
            setSleepType(SleepType.None)
            updateUi(590)
        } else if (id == R.id.img_now_playing_large_back) {
            updateUi(401)
        } else if (id == R.id.img_now_playing_large_more) {
            val context = v!!.context
            val userInfoController = UserInfoController.instance(context)
            if (userInfoController?.isLogin == true) {
                val bundle = Bundle()
                bundle.putString("style", "playingList")
                // mCurMediaItem.value is passed as is, so the bundle carries null when no item is
                // current.
                bundle.putSerializable("data", mCurMediaItem.value)
                updateUi(525, bundle)
            } else {
                updateUi(523)
            }
        } else if (id == R.id.img_playlist_more) {
            val context = v!!.context
            val userInfoController = UserInfoController.instance(context)
            if (userInfoController?.isLogin == true) {
                val bundle = Bundle()
                bundle.putString("style", "playingList")
                // Requires the tag to be Serializable, because the cast is unchecked.
                bundle.putSerializable("data", v.tag as Serializable)
                updateUi(525, bundle)
            } else {
                updateUi(523)
            }
        } else if (id != null &&
            id == R.id.view_item
        ) {
            val context = v!!.context

            // Clicks on items whose tag is not an IncludeStoriesVO are ignored. Logged-in members
            // with a nonzero policy play the story by its id; everyone else gets 526 or 523.
            if (v.tag is IncludeStoriesVO) {
                val userInfoController = UserInfoController.instance(context)
                if (userInfoController?.isLogin == true) {
                    // member policy 0 is a non-paying member
                    if (userInfoController.memberPolicy != 0) {
                        val storyVO = v.tag as IncludeStoriesVO
                        onClickPlayMediaButton(storyVO.id)
                    } else {
                        updateUi(526)
                    }
                } else {
                    updateUi(523)
                }
            }
        }
    }


    /**
     * Each callback logs and then forwards to the view: a queued download as 518, progress and
     * success both as 506 with the story, and failure as 1997 with the message. The listener is
     * kept in a field so that onViewDestroy can remove the same instance it registered.
     */
    private val mStoryDownloadStateListener: DownloadService.IStateListener =
        object : DownloadService.IStateListener {
            override fun onDownloadInQueue() {
                Timber.d("onDownloadInQueue")
                updateUi(518)
            }


            override fun onDownloading(includeStoriesVO: IncludeStoriesVO?) {
                Timber.d("onDownloading: " + includeStoriesVO?.attributes?.name)
                updateUi(506, includeStoriesVO)
            }

            override fun onDownloadSuccess(includeStoriesVO: IncludeStoriesVO?) {
                Timber.d("onDownloadSuccess: " + includeStoriesVO?.attributes?.name)
                updateUi(506, includeStoriesVO)
            }

            override fun onDownloadFail(msg: String) {
                Timber.d("onDownloadFail: $msg")
                updateUi(1997, msg)
            }
        }

    /**
     * Network availability changes are ignored by this model.
     */
    override fun onNetworkChange(isAvailable: Boolean) {
    }

    /**
     * Forwards 506 with the "data" extra only when the action matches, the status is
     * "REMOVE_MEDIA_ITEM_FILE" and the data is non-null. This reuses the download-progress code,
     * and any other status is dropped.
     */
    private val mRefreshDataReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("RefreshDataReceiver" == intent.action && intent.hasExtra("status")) {
                if ("REMOVE_MEDIA_ITEM_FILE" == intent.getStringExtra("status") && intent.hasExtra(
                        "data"
                    )
                ) {
                    if (intent.getSerializableExtra("data") != null) {
                        val obj = intent.getSerializableExtra("data")
                        updateUi(506, obj)
                    }
                }
            }
        }
    }


    /**
     * Hilt builds the view model through this factory, with the caller supplying the IUpdateUi and
     * MediaStateObserver coming from injection.
     */
    @AssistedFactory
    interface Factory {
        fun create(updateUi: IUpdateUi): NowPlayingMediaViewModel
    }
}
