/*
 * Holds the playback state a screen shows and turns user actions into calls on a media controller
 * that arrives through a listener. The listener is registered with the MediaStateObserver in init
 * and removed in onCleared. For each controller callback it launches a block on viewModelScope
 * carrying the new value, and the state is exposed as read-only StateFlows. The display list lives
 * here. When the user plays from it and the subclass's isMatchCurrentPlaylist says it is not what
 * the controller holds, the list and its parent info are pushed first, then the item is seeked to
 * and played. Subclasses supply view lifecycle hooks, network handling and the playlist
 * comparison.
 */
package tw.com.pelnenor.storytime.viewModel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import timber.log.Timber

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.media.base.MediaControllerInterface
import tw.com.pelnenor.storytime.media.base.MediaPlayerUiListener
import tw.com.pelnenor.storytime.media.observer.MediaStateObserver
import tw.com.pelnenor.storytime.media.state.PlayerRepeatMode
import tw.com.pelnenor.storytime.media.state.getNextMode
import tw.com.pelnenor.storytime.media.state.PlayerState
import tw.com.pelnenor.storytime.media.state.SleepType
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.repository.SourceRepository
import tw.com.pelnenor.storytime.model.type.SourceType
import tw.com.pelnenor.storytime.tracking.helper.LogServiceHelper
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

/**
 * mUpdateUi receives the reason codes and payloads passed to updateUi. sourceType feeds both
 * mPositionName and SourceRepository.parentType.
 */
abstract class BaseMediaViewModel constructor(
    private val mUpdateUi: IUpdateUi,
    var sourceType: SourceType,
    private val mMediaStateObserver: MediaStateObserver
) : ViewModel(), View.OnClickListener {

    /**
     * Set in onConnected and cleared in onDisconnected, so null means there is currently no
     * connection.
     */
    protected var _mMediaController: MediaControllerInterface? = null
    internal val mMediaController: MediaControllerInterface
        get() {
            val mc = _mMediaController

            // With no connection, the listener is removed and added again to give the observer a
            // chance to call onConnected. The field is then read once more, and if it is still
            // null a NullPointerException is thrown, which any action method using this getter can
            // propagate.
            if (null == mc) {
                // 重新註冊 listener 後再取一次 mediaController
                mMediaStateObserver.removeStatusListener(mPlayerUiListener)
                mMediaStateObserver.addStatusListener(mPlayerUiListener)

                mCrashlytics.log("MediaController is null, create new one, mediaController: ${mMediaStateObserver.hasMediaController()}")
                return _mMediaController ?: throw NullPointerException("MediaController is null")
            }

            return mc
        }

    private val mCrashlytics: FirebaseCrashlytics by lazy { FirebaseCrashlytics.getInstance() }

    /**
     * Copied into SourceRepository.parentId whenever the display list is pushed to the controller.
     */
    var mParentId: String? = null
    /**
     * Computed once at construction, so assigning sourceType later does not change the name passed
     * to controller calls.
     */
    internal val mPositionName = LogServiceHelper.formatPositionName(sourceType.value)

    /**
     * Each state value is a mutable internal flow paired with a read-only public view, so
     * subclasses in the module can write and observers can only read.
     */
    internal val _mCurMediaItem: MutableStateFlow<IncludeStoriesVO?> = MutableStateFlow(null)
    val mCurMediaItem : StateFlow<IncludeStoriesVO?> get() = _mCurMediaItem

    internal val _mQueueMediaItems: MutableStateFlow<List<IncludeStoriesVO>> = MutableStateFlow(emptyList())
    val mQueueMediaItems: StateFlow<List<IncludeStoriesVO>> get() = _mQueueMediaItems

    /**
     * Private, and changed only by setDisplayMediaItems(stories) and moveDisplayMediaItem, both of
     * which assign inside a launched coroutine.
     */
    private val _mDisplayMediaItems: MutableStateFlow<List<IncludeStoriesVO>> = MutableStateFlow(emptyList())
    val mDisplayMediaItems: StateFlow<List<IncludeStoriesVO>> get() = _mDisplayMediaItems
    internal val _mPlayerState: MutableStateFlow<PlayerState> = MutableStateFlow(PlayerState.IDLE)
    val mPlayerState: StateFlow<PlayerState> get() = _mPlayerState

    internal val _mPlayerSpeed: MutableStateFlow<Float> = MutableStateFlow(1f)
    val mPlayerSpeed: StateFlow<Float> get() = _mPlayerSpeed

    internal val _mPlayerRepeatMode: MutableStateFlow<PlayerRepeatMode> =
        MutableStateFlow(PlayerRepeatMode.REPEAT_MODE_NONE)
    val mPlayerRepeatMode: StateFlow<PlayerRepeatMode> get() = _mPlayerRepeatMode

    internal val _mCurPlayerTimePosition: MutableStateFlow<Long> = MutableStateFlow(0)
    val curPlayerTimePosition: StateFlow<Long> get() = _mCurPlayerTimePosition

    internal val _mSleepType: MutableStateFlow<SleepType> = MutableStateFlow(SleepType.None)
    val mSleepType: StateFlow<SleepType> get() = _mSleepType

    internal val _mSleepTypeCountdownSecondTime: MutableStateFlow<Int> = MutableStateFlow(0)
    val mSleepCountdownSecondTime: StateFlow<Int> get() = _mSleepTypeCountdownSecondTime

    /**
     * Every callback calls the interface's default first, then hands its value to a block launched
     * on viewModelScope.
     */
    private val mPlayerUiListener = object : MediaPlayerUiListener {
        override fun onConnected(mediaController: MediaControllerInterface) {
            super.onConnected(mediaController)
            // Stored before the block is launched, so mMediaController resolves without the
            // re-registration path while the block runs.
            _mMediaController = mediaController

            viewModelScope.launch(block = BaseMediaViewModelMPlayerUiListenerOnConnectedClosure1x1(this@BaseMediaViewModel, mediaController))
        }

        override fun onDisconnected() {
            super.onDisconnected()
            // After this, the next mMediaController access goes through the re-registration path.
            _mMediaController = null
        }

        override fun onCurrentMediaItemChanged(mediaItem: IncludeStoriesVO?) {
            super.onCurrentMediaItemChanged(mediaItem)

            viewModelScope.launch(block = BaseMediaViewModelMPlayerUiListenerOnCurrentMediaItemChangedClosure1x1(this@BaseMediaViewModel, mediaItem))
        }

        override fun onMediaItemsChanged(mediaItems: List<IncludeStoriesVO>) {
            super.onMediaItemsChanged(mediaItems)

            viewModelScope.launch(block = BaseMediaViewModelMPlayerUiListenerOnMediaItemsChangedClosure1x1(this@BaseMediaViewModel, mediaItems))
        }

        override fun onPlayerStateChanged(playerState: PlayerState) {
            super.onPlayerStateChanged(playerState)
            viewModelScope.launch(block = BaseMediaViewModelMPlayerUiListenerOnPlayerStateChangedClosure1x1(this@BaseMediaViewModel, playerState))
        }

        override fun onPlayerSpeedChanged(speed: Float) {
            super.onPlayerSpeedChanged(speed)

            viewModelScope.launch(block = BaseMediaViewModelMPlayerUiListenerOnPlayerSpeedChangedClosure1x1(this@BaseMediaViewModel, speed))
        }

        override fun onRepeatModeChanged(repeatMode: PlayerRepeatMode) {
            super.onRepeatModeChanged(repeatMode)

            viewModelScope.launch(block = BaseMediaViewModelMPlayerUiListenerOnRepeatModeChangedClosure1x1(this@BaseMediaViewModel, repeatMode))
        }

        override fun onPlayerTimePositionChanged(currentPlayTimePosition: Long) {
            super.onPlayerTimePositionChanged(currentPlayTimePosition)

            viewModelScope.launch(block = BaseMediaViewModelMPlayerUiListenerOnPlayerTimePositionChangedClosure1x1(this@BaseMediaViewModel, currentPlayTimePosition))
        }

        override fun onSleepTypeChanged(timerMode: SleepType) {
            super.onSleepTypeChanged(timerMode)

            viewModelScope.launch(block = BaseMediaViewModelMPlayerUiListenerOnSleepTypeChangedClosure1x1(this@BaseMediaViewModel, timerMode))
        }

        override fun onSleepTypeCountdown(second: Int) {
            super.onSleepTypeCountdown(second)

            viewModelScope.launch(block = BaseMediaViewModelMPlayerUiListenerOnSleepTypeCountdownClosure1x1(this@BaseMediaViewModel, second))
        }

        // Shuffle changes are not forwarded to any flow or block.
        override fun onShuffleModeChanged(shuffleModeEnabled: Boolean) {
            super.onShuffleModeChanged(shuffleModeEnabled)

        }
    }

    init {
        // Paired with the removal in onCleared, so the observer stops calling this listener once
        // the ViewModel is cleared.
        mMediaStateObserver.addStatusListener(mPlayerUiListener)
    }

    override fun onCleared() {
        mMediaStateObserver.removeStatusListener(mPlayerUiListener)
        super.onCleared()
    }

    fun onClickPlayMediaButton() {
        Timber.d("clickPlayButton: ${mMediaController.mediaItemCount}, ${isMatchCurrentPlaylist()}")

        // An empty display list does nothing, so no controller call is made.
        if (mDisplayMediaItems.value.isNotEmpty()) {
            val mediaItemId =
                if (isMatchCurrentPlaylist() && mMediaController.mediaItemCount != 0) {
                    mMediaController.mCurMediaItem?.id
                } else {
                    mDisplayMediaItems.value.firstOrNull()?.id
                }

            // mediaItemId 有可能為null, 因為沒有內容可以播放

            onClickPlayMediaButton(mediaItemId)
        }
    }

    fun onClickPlayMediaButton(mediaItemId: Int?, seekToMs: Long? = null) {
        Timber.d("clickPlayButton: $mediaItemId, $seekToMs")

        // A null id is ignored, so no list push, playback or UI update happens.
        if (null != mediaItemId) {
            // Also reloads when the controller is empty, even if the subclass reports a match.
            if (!isMatchCurrentPlaylist() ||
                mMediaController.mediaItemCount == 0
            ) {
                // display list 與 current play list 不同, 更新 current play list

                setDisplayMediaItems()
            }

            playMedia(mediaItemId, seekToMs)

            updateUi(530)
        }
    }

    fun setDisplayMediaItems(stories: List<IncludeStoriesVO>) {
        viewModelScope.launch {
            _mDisplayMediaItems.value = stories
        }
    }

    /**
     * Must run before playMedia, so the controller already holds the display list when the item id
     * is seeked to.
     */
    private fun setDisplayMediaItems() {
        // 設定 parent info, 此時因為 display list 與 current play list 不同, 要同步 parent info

        SourceRepository.parentType = sourceType.value

        SourceRepository.parentId = mParentId

        mMediaController.setMediaItems(_mDisplayMediaItems.value)
    }

    /**
     * Sends a list straight to the controller, without touching the display list or the parent
     * info in SourceRepository.
     */
    fun setMediaItems(stories: List<IncludeStoriesVO>) {
        mMediaController.setMediaItems(stories)
    }

    /**
     * Filters out any unpublished story items from a list of story items.
     */
    fun filterUnpublishedStories(storyList: List<IncludeStoriesVO>): List<IncludeStoriesVO> {
        // Keeps the original order and drops only items whose isPublished is false.
        return storyList.filter { it.isPublished }
    }

    /**
     * Decide to play media from new or resume current.
     * @param mediaItemId mediaItem id to play
     * @param seekToMs position to seek to, in ms
     */
    private fun playMedia(
        mediaItemId: Int,
        seekToMs: Long? = null
    ) {
        val curMediaItemId = mMediaController.mCurMediaItem?.id
        val isMatchCurrentPlayList = isMatchCurrentPlaylist()

        Timber.d("playMedia: $mediaItemId, $curMediaItemId, $isMatchCurrentPlayList, $seekToMs")

        // Only the same id within a matching list counts as a resume. A different id, or a
        // playlist mismatch, takes the seek-then-play branch.
        if (isMatchCurrentPlayList &&
            null != curMediaItemId
            && mediaItemId == curMediaItemId
        ) {
            // display list 即為 current play list, 且 current item id 與選取的 item id 相同
            viewModelScope.launch(block = BaseMediaViewModelPlayMediaClosure(seekToMs, this))
        } else {
            // A null seekToMs becomes 0, so a newly chosen item starts from its beginning.
            viewModelScope.launch {
                // 先 seek to 指定的 mediaItem id, 再 play

                mMediaController.seekToFromMediaId(mPositionName, mediaItemId, seekToMs ?: 0)
                mMediaController.play(mPositionName)
            }
        }
    }

    fun pauseMedia() {
        mMediaController.pause(mPositionName)
    }

    fun skipToNextMediaItem() {
        mMediaController.seekToNextMediaItem(mPositionName)
    }

    fun skipToPreviousMediaItem() {
        mMediaController.seekToPreviousMediaItem(mPositionName)
    }

    fun setSpeedMode(speedMode: Float) {
        mMediaController.setSpeed(mPositionName, speedMode)
    }

    fun seekToProgress(progress: Int) {
        val mediaItem = _mCurMediaItem.value
        val mediaAttr = mediaItem?.attributes
        val duration = mediaAttr?.duration
        // A missing item, attributes or duration gives a duration of 0, which seeks to 0.
        val mediaDuration = if (null != mediaItem && null != mediaAttr && null != duration) {
            duration
        } else {
            0
        }

        // Integer arithmetic. For example, a duration of 7 with a progress of 50 gives 7*50/100 =
        // 3, and 3*1000 = 3000 is passed to seekTo.
        val seekTime = (mediaDuration * progress / 100) * 1000L
        mMediaController.seekTo(mPositionName, seekTime)
    }

    fun setNextRepeatMode() {
        // The next mode comes from the flow's current value. This method does not write
        // _mPlayerRepeatMode itself.
        val nextMode = _mPlayerRepeatMode.value.getNextMode()

        Timber.d("setNextRepeatMode: $nextMode")

        // The toast for the new mode is requested before the controller is told to switch.
        when (nextMode) {
            PlayerRepeatMode.REPEAT_MODE_NONE -> {
                updateUi(406, R.string.repeat_none_toast)
            }
            PlayerRepeatMode.REPEAT_MODE_ONE -> {
                updateUi(406, R.string.repeat_one_toast)
            }
            PlayerRepeatMode.REPEAT_MODE_ALL -> {
                updateUi(406, R.string.repeat_all_toast)
            }
        }

        mMediaController.setRepeatMode(mPositionName, nextMode)
    }

    fun moveDisplayMediaItem(fromPosition: Int, toPosition: Int) {
        Timber.d("moveDisplayMediaItem: $fromPosition, $toPosition")

        // Indices follow MutableList semantics, and an out-of-range index throws. For example,
        // with [A, B, C], moving from 0 to 2 removes A to give [B, C] and then inserts at 2,
        // giving [B, C, A].
        val fromStory = _mDisplayMediaItems.value[fromPosition]

        val display = _mDisplayMediaItems.value.toMutableList()
        display.removeAt(fromPosition)
        display.add(toPosition, fromStory)

        // The reorder is built synchronously but published in a coroutine. Only the display list
        // changes; the controller's queue does not.
        viewModelScope.launch {
            _mDisplayMediaItems.value = display
        }
    }

    fun setSleepType(timerMode: SleepType) {
        mMediaController.setSleepType(mPositionName, timerMode)
    }

    abstract fun onViewCreate(context: Context)

    abstract fun onViewDestroy(context: Context)

    /**
     * Receives the system broadcast and reports network availability through [onNetworkChange].
     */
    inner class ActivityReceiver() : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts without the extra are ignored. A value of 0 reports no network, a value
            // equal to ConnectivityManager.TYPE_WIFI reports available, and any other value
            // reports nothing.
            if (intent.hasExtra("SYSTEM_BROADCAST")) {
                if (intent.getIntExtra("SYSTEM_BROADCAST", -1) == 0) {
                    onNetworkChange(false)
                } else if (ConnectivityManager.TYPE_WIFI == intent.getIntExtra(
                        "SYSTEM_BROADCAST",
                        ConnectivityManager.TYPE_WIFI
                    )
                ) {

                    onNetworkChange(true)
                }
            }
        }
    }

    abstract fun onNetworkChange(isAvailable: Boolean)

    abstract fun isMatchCurrentPlaylist(): Boolean

    /**
     * Forwards the reason code and optional payload unchanged to the injected IUpdateUi.
     */
    protected fun updateUi(updateUiReason: Int, data: Any? = null) {
        mUpdateUi.UpdateUi(updateUiReason, data)
    }
}
