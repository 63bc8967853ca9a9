/*
 * Saves listening history and playback position for story items as playback moves between them. It
 * tracks one origin item and its last known position. A coroutine started by init reads the
 * position from the callback once a second. The transition, playing-change and destroy handlers
 * write that remembered position through PlaybackUtil and HistoryUtil before replacing the origin.
 * init must be called for sampling to run, destroy saves the origin one last time and stops
 * sampling, and onMediaPlayerStop forgets the origin and deletes the stored playback without
 * saving.
 */
package tw.com.pelnenor.storytime.media.service

import androidx.media3.common.Player.MEDIA_ITEM_TRANSITION_REASON_AUTO
import androidx.media3.common.Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED
import androidx.media3.common.Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT
import androidx.media3.common.Player.MEDIA_ITEM_TRANSITION_REASON_SEEK
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.util.HistoryUtil
import tw.com.pelnenor.storytime.util.PlaybackUtil

class HistoryService {

    interface HistoryRecordCallback {
        fun getCurrentTimePosition(): Long
    }

    private var mHistoryRecordCallback: HistoryRecordCallback? = null

    /**
     * Position belonging to mOriginMediaItem; overwritten every second by the sampling job and on
     * each handled transition or playing change.
     */
    private var mOriginTimePosition: Long = 0L

    private var mRecordTimePositionJob: Job? = null

    private var mOriginMediaItem: IncludeStoriesVO? = null


    /**
     * Calling init again replaces the callback and restarts sampling, cancelling any earlier job
     * so only one loop writes the position.
     */
    fun init(historyRecordCallback: HistoryRecordCallback) {
        this.mHistoryRecordCallback = historyRecordCallback

        mRecordTimePositionJob?.cancel()
        mRecordTimePositionJob = null
        mRecordTimePositionJob = launchRecordTimePositionJob()
    }


    /**
     * Saves the given position for the given item directly, without reading or changing the origin
     * state; a null item is ignored.
     */
    fun onMediaItemSeekTo(mediaItem: IncludeStoriesVO?, positionTime: Long) {
        if (mediaItem == null) return
        PlaybackUtil.updatePlaybackDuration(positionTime, mediaItem)
        HistoryUtil.saveHistory(positionTime, mediaItem)
    }

    /**
     * Only the four listed reasons are handled; any other reason returns without saving or
     * changing the origin.
     */
    fun onMediaItemTransition(reason: Int, mediaItem: IncludeStoriesVO?, positionTime: Long = 0) {
        Timber.d("onMediaItemTransition: $reason, ${mediaItem?.attributes?.name}, $positionTime")

        when (reason) {
            MEDIA_ITEM_TRANSITION_REASON_AUTO,
            MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED,
            MEDIA_ITEM_TRANSITION_REASON_REPEAT,
            MEDIA_ITEM_TRANSITION_REASON_SEEK,
            -> {
                //1.如果有存一個舊的播放紀錄，update時間進DB
                //2.如果舊紀錄和要切換的新紀錄不同，updateCreate新紀錄
                //3.更新播放紀錄

                mOriginMediaItem?.let {
                    // The old item is saved with the position last sampled or set, not with a
                    // fresh reading taken at the switch.
                    PlaybackUtil.updatePlaybackDuration(mOriginTimePosition, it)
                    HistoryUtil.saveHistory(mOriginTimePosition, it)
                }

                // Example: origin a at 30000, switch to b with positionTime 0 saves a at 30000 and
                // b at 0, and b becomes the origin. The first transition, with no origin, saves
                // nothing here.
                if (mOriginMediaItem != null && mediaItem?.id != mOriginMediaItem?.id && mediaItem != null) {
                    PlaybackUtil.updatePlaybackDuration(positionTime, mediaItem)
                    HistoryUtil.saveHistory(positionTime, mediaItem)
                }

                // A null mediaItem clears the origin, so the next event has no old item to save.
                mOriginMediaItem = mediaItem
                mOriginTimePosition = positionTime
            }

            else -> {
                return
            }
        }

    }

    /**
     * Saves only when the item has the same id as the origin; otherwise it just adopts the new
     * item and position.
     */
    fun onMediaPlayingChanged(mediaItem: IncludeStoriesVO?, timePosition: Long) {
        // 狀況1：a->a
        if (mOriginMediaItem != null && mediaItem?.id == mOriginMediaItem?.id) {
            PlaybackUtil.updatePlaybackDuration(timePosition, mediaItem)
            HistoryUtil.saveHistory(timePosition, mediaItem)
        }
        // 狀況2：a -> null
        mOriginMediaItem = mediaItem
        mOriginTimePosition = timePosition
    }

    /**
     * The origin is cleared before deletion, so a later destroy or transition has nothing old to
     * save.
     */
    fun onMediaPlayerStop() {
        mOriginMediaItem = null
        mOriginTimePosition = 0
        PlaybackUtil.deletePlayback()
    }

    /**
     * Runs on MainScope until cancelled; with no callback set, each tick resets the position to 0.
     */
    private fun launchRecordTimePositionJob(): Job {
        return MainScope().launch {
            while (true) {
                mOriginTimePosition = mHistoryRecordCallback?.getCurrentTimePosition() ?: 0L
                delay(1000L)
            }
        }
    }

    fun destroy() {
        // Passing the origin to itself always takes the same-id branch when an origin exists, so
        // the last sampled position is saved.
        onMediaPlayingChanged(mOriginMediaItem, mOriginTimePosition)
        mHistoryRecordCallback = null

        mRecordTimePositionJob?.cancel()
        mRecordTimePositionJob = null

    }

}
