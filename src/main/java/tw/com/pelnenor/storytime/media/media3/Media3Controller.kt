/*
 * Wraps a Media3 MediaController bound to Media3SessionService and exposes it through
 * MediaControllerInterface, so callers can play, seek, skip and edit the playlist without touching
 * Media3 directly. connectMediaService must complete before most members are used, because the
 * mMediaController getter throws until the async build finishes; disconnectMediaService cancels
 * the coroutine jobs and releases the controller. Most user actions first send an analytics event
 * through LogService, reading the current item, speed and position before the player changes them,
 * and then call the controller. A Player.Listener turns Media3 callbacks into
 * MediaPlayerUiListener calls, and two MainScope loops tick once per second: one reports the
 * playback position, the other runs the sleep timer.
 */
package tw.com.pelnenor.storytime.media.media3

import android.app.Application
import android.content.ComponentName
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import tw.com.pelnenor.storytime.MyApplication
import tw.com.pelnenor.storytime.constants.FeatureConfig
import tw.com.pelnenor.storytime.extensions.albumAuthor
import tw.com.pelnenor.storytime.extensions.albumId
import tw.com.pelnenor.storytime.extensions.albumTitle
import tw.com.pelnenor.storytime.extensions.groupAge
import tw.com.pelnenor.storytime.extensions.id
import tw.com.pelnenor.storytime.extensions.priorityDataSource
import tw.com.pelnenor.storytime.extensions.toIncludeStories
import tw.com.pelnenor.storytime.extensions.toMediaItem
import tw.com.pelnenor.storytime.media.base.MediaControllerInterface
import tw.com.pelnenor.storytime.media.base.MediaPlayerUiListener
import tw.com.pelnenor.storytime.media.cache.Media3SimpleCacheManager
import tw.com.pelnenor.storytime.media.service.HistoryService
import tw.com.pelnenor.storytime.media.state.PlayerRepeatMode
import tw.com.pelnenor.storytime.media.state.toMedia3
import tw.com.pelnenor.storytime.media.state.PlayerState
import tw.com.pelnenor.storytime.media.state.isPlaying
import tw.com.pelnenor.storytime.media.state.SleepType
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.type.SourceType
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.tracking.helper.LogServiceHelper

class Media3Controller(
    private val mMedia3SimpleCacheManager: Media3SimpleCacheManager,
    private val mHistoryService: HistoryService,
    private val mFeatureConfig: FeatureConfig,
) : MediaControllerInterface {
    /**
     * Set from the argument of connectMediaService once the controller is built; every UI
     * notification in this class goes through it and is skipped while it is null.
     */
    override var mUiListener: MediaPlayerUiListener? = null

    private val mContext: Application
        get() = MyApplication.instance

    /**
     * Builds a new token on each read, aimed at Media3SessionService in this app's process; it is
     * only read when a controller is built.
     */
    private val mSessionToken: SessionToken
        get() = SessionToken(
            mContext,
            ComponentName(mContext, Media3SessionService::class.java)
        )

    private var _mMediaController: MediaController? = null
    /**
     * Non-null view of the controller used by almost every member. It throws IllegalStateException
     * before connection completes or after disconnect, so only mIsConnect, closeMediaPlayer and
     * the position loop read the nullable field to avoid that.
     */
    private val mMediaController: MediaController
        get() = _mMediaController ?: throw IllegalStateException("MediaController is not ready yet")
    private var mMediaControllerFuture: ListenableFuture<MediaController>? = null

    private var mObservePlayerTimePositionJob: Job? = null
    private var mSleepTypeCountdownJob: Job? = null

    override var mSleepType: SleepType = SleepType.None
        private set

    // Remaining seconds of the sleep timer countdown
    private var mSleepTypeCountdownStopTime: Int = 0
    /**
     * Safe to call at any time: false both when no controller exists and when it has lost its
     * session.
     */
    override val mIsConnect: Boolean
        get() = _mMediaController?.isConnected ?: false
    override val mediaItemCount: Int
        get() = mMediaController.mediaItemCount
    override val mCurMediaItem: IncludeStoriesVO?
        get() = mMediaController.currentMediaItem?.toIncludeStories()
    /**
     * Rebuilds the list from the controller on every read. Items whose toIncludeStories result is
     * null are dropped, so the size can be smaller than mediaItemCount.
     */
    override val mMediaItems: List<IncludeStoriesVO>
        get() {
            val mediaItems = mutableListOf<IncludeStoriesVO>()
            repeat(mMediaController.mediaItemCount) { index ->
                mMediaController.getMediaItemAt(index).toIncludeStories()?.let { vo ->
                    mediaItems.add(vo)
                }
            }
            return mediaItems
        }
    /**
     * Maps Media3 state onto PlayerState: BUFFERING or READY gives PLAYING or PAUSED depending on
     * isPlaying, IDLE gives IDLE, and STATE_ENDED falls through to ERROR. It still throws rather
     * than returning ERROR if no controller exists.
     */
    override val mPlayerState: PlayerState
        get() {
            return if (!mMediaController.isConnected) {
                PlayerState.ERROR
            } else if ((mMediaController.playbackState == Player.STATE_BUFFERING || mMediaController.playbackState == Player.STATE_READY) && mMediaController.isPlaying) {
                PlayerState.PLAYING
            } else if ((mMediaController.playbackState == Player.STATE_BUFFERING || mMediaController.playbackState == Player.STATE_READY) && !mMediaController.isPlaying) {
                PlayerState.PAUSED
            } else if (mMediaController.playbackState == Player.STATE_IDLE) {
                PlayerState.IDLE
            } else {
                PlayerState.ERROR
            }
        }
    override val mPlayerPositionTime: Long
        get() = mMediaController.currentPosition
    override val mPlayerSpeed: Float
        get() = mMediaController.playbackParameters.speed
    override val mPlayerRepeatMode: PlayerRepeatMode
        get() = PlayerRepeatMode.media3ToRepeatMode(mMediaController.repeatMode)

    /**
     * The listener runs on directExecutor, i.e. on whichever thread completes the future. By then
     * the future is done, so its get() in initMediaController returns without waiting. The
     * position loop starts only after the controller is set.
     */
    override fun connectMediaService(playerUiListener: MediaPlayerUiListener?) {
        Timber.d("connectMediaService")
        mMediaControllerFuture = MediaController.Builder(mContext, mSessionToken).buildAsync()
        mMediaControllerFuture?.addListener({
            initMediaController(mMediaControllerFuture, playerUiListener)
            mObservePlayerTimePositionJob = launchObservePlayerTimePosition()
        }, MoreExecutors.directExecutor())
    }

    /**
     * Attaches mPlayerListener before calling onConnected, so UI code that reads state inside
     * onConnected already receives later callbacks. A failed build makes get() throw here.
     */
    private fun initMediaController(
        mediaControllerFuture: ListenableFuture<MediaController>?,
        playerUiListener: MediaPlayerUiListener?
    ) {
        _mMediaController = mediaControllerFuture?.get()
        _mMediaController?.addListener(mPlayerListener)
        mUiListener = playerUiListener
        mUiListener?.onConnected(this)
    }

    /**
     * Notifies the UI first, while state is still intact. It then stops both loops so they stop
     * ticking, releases the pending future and finally the controller. Afterwards mMediaController
     * throws again until the next connect.
     */
    override fun disconnectMediaService() {
        Timber.d("disconnectMediaService")
        mUiListener?.onDisconnected()

        mSleepTypeCountdownJob?.cancel()
        mSleepTypeCountdownJob = null

        mObservePlayerTimePositionJob?.cancel()
        mObservePlayerTimePositionJob = null

        mMediaControllerFuture?.let { MediaController.releaseFuture(it) }
        mMediaControllerFuture = null

        _mMediaController?.release()
        _mMediaController = null
    }

    /**
     * prepare comes before play so that an idle player, for example after a new playlist, loads
     * its media. The play event is logged after play starts, reading the position at that moment.
     */
    override fun play(positionName: String) {
        Timber.d("play")
        mMediaController.prepare()
        mMediaController.play()

        mMediaController.currentMediaItem?.let {
            logPlay(it, positionName)
        }
    }

    /**
     * Sends a cache event for the item's chosen data source, then a play event. The position is
     * sent in whole seconds, with zero or negative values sent as 0: 65432 ms becomes 65.
     */
    private fun logPlay(mediaItem: MediaItem, positionName: String) {
        LogService.getInstance().cacheStory(
            mediaItem.priorityDataSource(
                mMedia3SimpleCacheManager,
                mFeatureConfig
            )
        )
        LogService.getInstance().playStory(
            mediaItem.albumId.toString(),
            mediaItem.id.toString(),
            mediaItem.mediaMetadata.title.toString(),
            mediaItem.albumTitle,
            mPlayerSpeed,
            if (mPlayerPositionTime > 0) (mPlayerPositionTime / 1000).toInt() else 0,
            positionName,
            mediaItem.albumAuthor,
            mediaItem.groupAge
        )
    }

    /**
     * Scans the whole playlist comparing mediaId with the number as a string. Every matching index
     * is passed to seekTo, and nothing happens when there is no match.
     */
    override fun seekToFromMediaId(positionName: String, mediaItemId: Int, positionTime: Long) {
        Timber.d("seekToFromMediaId: ${mediaItemId}, ${positionTime}")
        repeat(mMediaController.mediaItemCount) { index ->
            mMediaController.getMediaItemAt(index).let { mediaItem ->
                if (mediaItem.mediaId == mediaItemId.toString()) {
                    seekTo(positionName, index, positionTime)
                }
            }
        }
    }

    /**
     * The pause is logged before the controller pauses, so the event carries the position and
     * speed from just before the pause.
     */
    override fun pause(positionName: String) {
        Timber.d("pause")
        mMediaController.currentMediaItem?.let {
            logPause(it, positionName)
        }
        mMediaController.pause()
    }

    private fun logPause(mediaItem: MediaItem, positionName: String) {
        LogService.getInstance().pauseStory(
            mediaItem.id.toString(),
            mediaItem.mediaMetadata.title.toString(),
            mediaItem.albumTitle,
            mPlayerSpeed,
            if (mPlayerPositionTime > 0) (mPlayerPositionTime / 1000).toInt() else 0,
            positionName
        )
    }

    /**
     * With no next item it wraps to the first item at 0 ms, logged under SourceType.NOW_PLAYING
     * instead of the caller's positionName. The skip is logged before moving so the event
     * describes the item being left.
     */
    override fun seekToNextMediaItem(positionName: String) {
        Timber.d("skipToNext")
        mMediaController.currentMediaItem?.let {
            logSkipStory(positionName, it, true)
        }

        if (!mMediaController.hasNextMediaItem()) {
            seekTo(SourceType.NOW_PLAYING.value, 0, 0)
        } else {
            mMediaController.seekToNextMediaItem()
        }
    }

    /**
     * With no previous item, seekTo(name, 0) resolves to the Long overload, so the current item
     * restarts at 0 ms instead of changing items.
     */
    override fun seekToPreviousMediaItem(positionName: String) {
        Timber.d("skipToPrevious")
        mMediaController.currentMediaItem?.let {
            logSkipStory(positionName, it, false)
        }

        if (!mMediaController.hasPreviousMediaItem()) {
            seekTo(SourceType.NOW_PLAYING.value, 0)
        } else {
            mMediaController.seekToPreviousMediaItem()
        }
    }

    /**
     * Logs the skip for the item being left. Only while playing, it also predicts which item will
     * play next and logs a play for it, following the branches in the two skip methods: next, else
     * index 0, else previous, else the current item restarting. It must run before the skip, while
     * the next and previous indexes still refer to the old position.
     */
    private fun logSkipStory(
        positionName: String,
        mediaItem: MediaItem,
        isSkipNext: Boolean,
    ) {
        LogService.getInstance().skipStory(
            mediaItem.id.toString(),
            mediaItem.mediaMetadata.title.toString(),
            mediaItem.albumTitle,
            mPlayerSpeed,
            if (mPlayerPositionTime > 0) (mPlayerPositionTime / 1000).toInt() else 0,
            positionName
        )

        if (mPlayerState.isPlaying() && isSkipNext && mMediaController.hasNextMediaItem()) { // 往下個 track，若還有下一首
            mMediaController.getMediaItemAt(mMediaController.nextMediaItemIndex).let {
                logPlay(
                    it,
                    positionName
                )
            }
        } else if (mPlayerState.isPlaying() && isSkipNext && !mMediaController.hasNextMediaItem()) { // 往下個 track，若已經是最後一首那會重頭播放
            mMediaController.getMediaItemAt(0).let { logPlay(it, positionName) }
        } else if (mPlayerState.isPlaying() && !isSkipNext && mMediaController.hasPreviousMediaItem()) { // 往回上個 track，若還有上一首
            mMediaController.getMediaItemAt(mMediaController.previousMediaItemIndex).let {
                logPlay(
                    it,
                    positionName
                )
            }
        } else if (mPlayerState.isPlaying() && !isSkipNext && !mMediaController.hasPreviousMediaItem()) {
            mMediaController.getMediaItemAt(mMediaController.currentMediaItemIndex).let { logPlay(it, positionName) }
        }
    }

    /**
     * The drag event records the position before the seek (read before seekTo runs) and the
     * target. The history service is then told about the item now current, which may be null.
     */
    override fun seekTo(positionName: String, milliSecond: Long) {
        Timber.d("seekTo: ${milliSecond}")
        mMediaController.currentMediaItem?.let {
            logSeekTo(positionName, it, mPlayerPositionTime, milliSecond)
        }
        mMediaController.seekTo(milliSecond)
        mHistoryService.onMediaItemSeekTo(mMediaController.currentMediaItem?.toIncludeStories(), milliSecond)
    }

    /**
     * Out-of-range indexes are ignored without error: with 5 items, index 5 or -1 returns at once.
     * The item is looked up again after the seek so the history service receives the item at the
     * target index.
     */
    override fun seekTo(positionName: String, mediaIndex: Int, milliSecond: Long) {
        Timber.d("seekTo: ${mediaIndex}, ${milliSecond}")
        if (mediaIndex < 0 || mediaIndex >= mediaItemCount) return
        mMediaController.getMediaItemAt(mediaIndex).let {
            logSeekTo(positionName, it, mPlayerPositionTime, milliSecond)
        }
        mMediaController.seekTo(mediaIndex, milliSecond)
        mHistoryService.onMediaItemSeekTo(mMediaController.getMediaItemAt(mediaIndex).toIncludeStories(), milliSecond)
    }

    /**
     * Both times are whole seconds, with values of zero or below sent as 0. A drag from 90500 ms
     * to 30000 ms is logged as 90 to 30.
     */
    private fun logSeekTo(
        positionName: String,
        mediaItem: MediaItem,
        curTimePosition: Long,
        dragToMilliSecond: Long
    ) {
        LogService.getInstance().dragStory(
            mediaItem.id.toString(),
            mediaItem.mediaMetadata.title.toString(),
            mediaItem.albumTitle,
            mPlayerSpeed,
            positionName,
            if (curTimePosition > 0) (curTimePosition / 1000).toInt() else 0,
            if (dragToMilliSecond > 0) (dragToMilliSecond / 1000).toInt() else 0,
        )
    }

    /**
     * The change is logged before setPlaybackSpeed, so mPlayerSpeed still holds the old speed when
     * it is passed as originSpeed.
     */
    override fun setSpeed(positionName: String, speed: Float) {
        Timber.d("setSpeed: ${speed}")
        mMediaController.currentMediaItem?.let {
            logSpeedChanged(it, mPlayerSpeed, speed)
        }
        mMediaController.setPlaybackSpeed(speed)
    }

    private fun logSpeedChanged(mediaItem: MediaItem, originSpeed: Float, modifiedSpeed: Float) {
        val positionTime = mPlayerPositionTime
        LogService.getInstance().changeStorySpeed(
            mediaItem.id.toString(),
            mediaItem.mediaMetadata.title.toString(),
            mediaItem.albumTitle,
            originSpeed,
            modifiedSpeed,
            if (positionTime > 0) (positionTime / 1000).toInt() else 0
        )
    }

    override fun setRepeatMode(positionName: String, repeatMode: PlayerRepeatMode) {
        Timber.d("setRepeatMode: ${repeatMode}")
        mMediaController.repeatMode = repeatMode.toMedia3()
    }

    /**
     * Each playlist edit notifies the UI with the list read back from the controller, not with the
     * argument.
     */
    override fun addMediaItem(mediaItem: IncludeStoriesVO) {
        Timber.d("addMediaItem: ${mediaItem.id} : ${mediaItem.attributes?.name}")
        mMediaController.addMediaItem(mediaItem.toMediaItem())
        mUiListener?.onMediaItemsChanged(mMediaItems)
    }

    override fun addMediaItems(mediaItems: List<IncludeStoriesVO>) {
        Timber.d("addMediaItems: ${mediaItems.size}")
        mMediaController.addMediaItems(mediaItems.map { it.toMediaItem() })
        mUiListener?.onMediaItemsChanged(mMediaItems)
    }

    override fun setMediaItems(mediaItems: List<IncludeStoriesVO>) {
        Timber.d("setMediaItems: ${mediaItems.size}")
        mMediaController.setMediaItems(mediaItems.map { it.toMediaItem() })
        mUiListener?.onMediaItemsChanged(mMediaItems)
    }

    /**
     * Choosing a mode equal to the current one returns early, so selecting the same timer again
     * does not restart its countdown. The UI is notified and the countdown restarted before the
     * event is logged.
     */
    override fun setSleepType(positionName: String, mode: SleepType) {
        Timber.d("setSleepType: ${mode}")
        if (mode == mSleepType) return
        mSleepType = mode
        mUiListener?.onSleepTypeChanged(mSleepType)
        startSleepTypeCountdown(mSleepType)
        mMediaController.currentMediaItem?.let {
            logSetSleepType(mode, it)
        }
    }

    override fun moveMediaItem(fromPosition: Int, toPosition: Int) {
        Timber.d("moveMediaItem: $fromPosition, $toPosition")
        mMediaController.moveMediaItem(fromPosition, toPosition)
    }

    /**
     * Does nothing when no controller exists. A pause is logged only if playback was running, and
     * the playlist is then cleared through setMediaItems, which also notifies the UI.
     */
    override fun closeMediaPlayer(positionName: String) {
        Timber.d("closeMediaPlayer")
        _mMediaController ?: return
        if (mPlayerState.isPlaying()) {
            mMediaController.pause()
            mMediaController.currentMediaItem?.let {
                logPause(it, positionName)
            }
        }
        setMediaItems(listOf())
    }

    /**
     * Logs the new sleep setting against the current item, formatting the mode with
     * LogServiceHelper.
     */
    private fun logSetSleepType(mode: SleepType, mediaItem: MediaItem) {
        LogService.getInstance().setTimer(
            mediaItem.albumTitle,
            mediaItem.id.toString(),
            mediaItem.mediaMetadata.title.toString(),
            LogServiceHelper.getGAFormatCurrentTimer(mode)
        )
    }

    /**
     * Any running countdown is cancelled first, so at most one timer loop exists at a time. None
     * and Current start no loop: Current is handled by mPlayerListener when an item ends or the
     * player moves to the next one.
     */
    private fun startSleepTypeCountdown(mode: SleepType) {
        Timber.d("startSleepTypeCountdown: ${mode}")
        mSleepTypeCountdownJob?.cancel()
        mSleepTypeCountdownJob = null
        when (mode) {
            is SleepType.None -> {
                mSleepTypeCountdownStopTime = 0
                mSleepTypeCountdownJob = null
            }

            is SleepType.Current -> {
                mSleepTypeCountdownStopTime = 0
                mSleepTypeCountdownJob = null
            }

            is SleepType.Time -> {
                // The timer is stored in seconds: Time(30) gives 1800.
                mSleepTypeCountdownStopTime = mode.time * 60
                mSleepTypeCountdownJob = launchSleepTypeCountdownJob()
            }
        }
    }

    /**
     * Decrements before reporting, so Time(30) reports 1799 right away and reaches 0 after 1800
     * ticks. At 0, onSleepPauseByCurrent sets the mode to None, which cancels this same job; the
     * following delay sees the cancellation and the loop ends.
     */
    private fun launchSleepTypeCountdownJob(): Job =
        MainScope().launch {
            while (true) {
                mSleepTypeCountdownStopTime -= 1
                mUiListener?.onSleepTypeCountdown(mSleepTypeCountdownStopTime)
                if (mSleepTypeCountdownStopTime <= 0) {
                    onSleepPauseByCurrent()
                }
                delay(1000)
            }
        }

    /**
     * Shared by the timer loop and the Current-item callbacks. It pauses, logs the pause and
     * resets the mode to None, which notifies the UI and stops any countdown.
     */
    private fun onSleepPauseByCurrent() {
        Timber.d("onCountdownPause")
        mMediaController.pause()
        mMediaController.currentMediaItem?.let {
            logPause(it, "睡眠定時器")
        }
        setSleepType("睡眠定時器", SleepType.None)
    }

    /**
     * Reads the nullable field so a tick after disconnect reports nothing instead of throwing.
     * Positions of 1000 ms or less are not reported, and others go out in whole seconds: 2500 ms
     * reports 2.
     */
    private fun launchObservePlayerTimePosition(): Job {
        Timber.d("observePlayerTimePosition")
        return MainScope().launch {
            while (true) {
                val positionTime = _mMediaController?.currentPosition ?: 0L
                if (positionTime > 1000L) {
                    mUiListener?.onPlayerTimePositionChanged(positionTime / 1000L)
                }
                delay(1000)
            }
        }
    }

    /**
     * Each callback forwards a UI-ready value to mUiListener. The state callbacks recompute
     * mPlayerState rather than passing Media3's raw value.
     */
    private var mPlayerListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            Timber.d("onIsPlayingChanged: $isPlaying")
            mUiListener?.onPlayerStateChanged(mPlayerState)
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            Timber.d("onPlaybackStateChanged: $playbackState")
            mUiListener?.onPlayerStateChanged(mPlayerState)
            // For the Current sleep mode with repeat off, the end of the playlist pauses and
            // clears the timer. With repeat on the player does not reach STATE_ENDED in the same
            // way, so this case is limited to REPEAT_MODE_NONE.
            if (playbackState == Player.STATE_ENDED && mPlayerRepeatMode == PlayerRepeatMode.REPEAT_MODE_NONE && mSleepType == SleepType.Current) {
                onSleepPauseByCurrent()
            }
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            super.onMediaItemTransition(mediaItem, reason)
            // The let is not null-safe, so a null item reaches the UI as null.
            mediaItem?.toIncludeStories().let { mUiListener?.onCurrentMediaItemChanged(it) }
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            super.onPositionDiscontinuity(oldPosition, newPosition, reason)
            Timber.d("onPositionDiscontinuity: ${reason}")
            // An automatic move to the next item marks the end of the current story, so the
            // Current sleep mode pauses at that boundary. Skips the user requests report other
            // reasons and do not trigger it.
            if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION && mSleepType == SleepType.Current) {
                onSleepPauseByCurrent()
            }
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            super.onPlaybackParametersChanged(playbackParameters)
            Timber.d("onPlaybackParametersChanged")
            mUiListener?.onPlayerSpeedChanged(playbackParameters.speed)
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
            super.onRepeatModeChanged(repeatMode)
            Timber.d("onRepeatModeChanged: $repeatMode")
            // Converted back to PlayerRepeatMode so the UI never sees Media3 integer constants.
            mUiListener?.onRepeatModeChanged(PlayerRepeatMode.media3ToRepeatMode(repeatMode))
        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
            super.onShuffleModeEnabledChanged(shuffleModeEnabled)
            Timber.d("onShuffleModeEnabledChanged: $shuffleModeEnabled")
            mUiListener?.onShuffleModeChanged(shuffleModeEnabled)
        }
    }
}
