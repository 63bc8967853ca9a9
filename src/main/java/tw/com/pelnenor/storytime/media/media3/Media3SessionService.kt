/*
 * Runs the background media session service: it owns one ExoPlayer, wraps it in a MediaSession
 * that every controller receives, and ties player events to the reward, quest, history and
 * tracking services. onCreate builds the player with a cache-backed media source factory, creates
 * the session, starts the reward and history services and registers an app-internal broadcast
 * receiver, and onDestroy undoes these steps. Player events reach the analytics listener, which
 * forwards play state, speed and item changes and logs finished and started stories. Media button
 * intents are inspected and logged before default handling runs. A broadcast reporting a removed
 * story file replaces matching queue entries.
 */
package tw.com.pelnenor.storytime.media.media3

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Parcelable
import android.view.KeyEvent
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.constants.FeatureConfig
import tw.com.pelnenor.storytime.extensions.albumAuthor
import tw.com.pelnenor.storytime.extensions.albumId
import tw.com.pelnenor.storytime.extensions.albumTitle
import tw.com.pelnenor.storytime.extensions.attrDuration
import tw.com.pelnenor.storytime.extensions.groupAge
import tw.com.pelnenor.storytime.extensions.id
import tw.com.pelnenor.storytime.extensions.isRepeatAll
import tw.com.pelnenor.storytime.extensions.isRepeatOff
import tw.com.pelnenor.storytime.extensions.isRepeatOne
import tw.com.pelnenor.storytime.extensions.priorityDataSource
import tw.com.pelnenor.storytime.extensions.toIncludeStories
import tw.com.pelnenor.storytime.extensions.toMediaItem
import tw.com.pelnenor.storytime.media.cache.Media3SimpleCacheManager
import tw.com.pelnenor.storytime.media.service.HistoryService
import tw.com.pelnenor.storytime.media.service.QuestCampaignService
import tw.com.pelnenor.storytime.media.service.RewardService
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.type.SourceType
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.tracking.helper.LogServiceHelper

@AndroidEntryPoint(MediaSessionService::class)
class Media3SessionService : Hilt_Media3SessionService() {

    @Inject lateinit var mMedia3SimpleCache: Media3SimpleCacheManager
    @Inject lateinit var mRewardService: RewardService
    @Inject lateinit var mHistoryService: HistoryService
    @Inject lateinit var mQuestCampaignService: QuestCampaignService
    @Inject lateinit var mFeatureConfig: FeatureConfig

    /**
     * Lets HistoryService read the playback position on demand; it reads mExoPlayer, which
     * onCreate assigns before passing this callback to mHistoryService.init.
     */
    private val mHistoryRecordHistoryRecordCallback = object : HistoryService.HistoryRecordCallback {
        override fun getCurrentTimePosition(): Long {
            return mExoPlayer.currentPosition
        }
    }

    /**
     * Null before onCreate and after onDestroy; onGetSession returns it as is.
     */
    private var mMediaSession: MediaSession? = null
    private lateinit var mExoPlayer: ExoPlayer

    /**
     * Built on first access, which is the player builder call in onCreate.
     */
    private val mAudioAttr by lazy {
        AudioAttributes.Builder()
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
            .setUsage(C.USAGE_MEDIA) // 設定音訊用途（影響音量控制）
            .build()
    }

    // region Media3SessionService
    private fun init(player: ExoPlayer): ExoPlayer {
        // The listener is attached here so the player's transition, play-state, speed and error
        // events reach it; playback starts at speed 1 with repeat-all, and playWhenReady makes
        // items play as soon as they are ready.
        player.addAnalyticsListener(mAnalyticsListener)
        player.repeatMode = Player.REPEAT_MODE_ALL
        player.setPlaybackSpeed(1f)
        player.playWhenReady = true
        return player
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun onCreate() {
        super.onCreate()
        // Passing true to setAudioAttributes has the player handle audio focus itself.
        mExoPlayer = ExoPlayer.Builder(this)
            .setAudioAttributes(mAudioAttr, true)
            .setHandleAudioBecomingNoisy(true)   // 可加入音訊斷聯處理 // 自動暫停音頻當耳機被拔下或断开连接
            .setMediaSourceFactory(mMedia3SimpleCache.initCacheDataSourceFactory(this))
            .build().also {  init(it) }
        // Tapping the session, for example its notification, opens the app's own launch intent
        // with request code 0 and an immutable PendingIntent.
        mMediaSession = MediaSession.Builder(this, mExoPlayer).setCallback(mMediaCallback).setSessionActivity(
            PendingIntent.getActivity(
                this,
                0,
                packageManager?.getLaunchIntentForPackage(packageName),
                PendingIntent.FLAG_IMMUTABLE
            )
        ).build()
        // Both services start only after the player and session exist, so the history callback can
        // read a live player.
        mRewardService.init()
        mHistoryService.init(mHistoryRecordHistoryRecordCallback)

        // Not exported, so only broadcasts from within the app reach mRefreshDataReceiver.
        ContextCompat.registerReceiver(
            this,
            mRefreshDataReceiver,
            mIntentDataFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )


    }

    /**
     * Property initializers run during construction, before onCreate, so this listener and the
     * other listener fields already exist when init and onCreate use them.
     */
    @UnstableApi
    private val mAnalyticsListener = object : AnalyticsListener {
        override fun onMediaItemTransition(
            eventTime: AnalyticsListener.EventTime,
            mediaItem: MediaItem?,
            reason: Int,
        ) {
            super.onMediaItemTransition(eventTime, mediaItem, reason)
            Timber.d("onMediaItemTransition: ${mediaItem?.mediaId}, $reason, ${mExoPlayer.isPlaying}")
            // mediaItem is null when there is no current item; reward and history still get the
            // null story, but the log step below is skipped.
            val storyVO = mediaItem?.toIncludeStories()
            mRewardService.onMediaItemTransition(storyVO, mExoPlayer.isPlaying)
            // 紀錄歷程Service
            mHistoryService.onMediaItemTransition(reason, storyVO)
            // 記錄LOG
            storyVO?.let {
                logMediaTransition(reason)
            }
        }

        // Reward and quest services get the flag; history gets the current story with the position
        // in milliseconds.
        override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
            super.onIsPlayingChanged(eventTime, isPlaying)
            Timber.d("onIsPlayingChanged: ${isPlaying}")
            mRewardService.setIsPlaying(isPlaying)
            mQuestCampaignService.setIsPlaying(isPlaying)
            mHistoryService.onMediaPlayingChanged(mExoPlayer.currentMediaItem?.toIncludeStories(), mExoPlayer.currentPosition)
        }

        override fun onPlaybackParametersChanged(
            eventTime: AnalyticsListener.EventTime,
            playbackParameters: PlaybackParameters,
        ) {
            super.onPlaybackParametersChanged(eventTime, playbackParameters)
            // Forwards the raw speed multiplier, for example 1.5 for one and a half times speed.
            mRewardService.setPlayerSpeed(playbackParameters.speed)
        }

        // Any playback error is recorded, shown as a short toast and ends in pause(), which clears
        // playWhenReady so playback does not restart on its own.
        override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
            super.onPlayerError(eventTime, error)
            Timber.e("onPlayerError: ${error.errorCodeName}")
            FirebaseCrashlytics.getInstance().recordException(error)
            Toast.makeText(this@Media3SessionService, getString(R.string.error_network_failed_pause), Toast.LENGTH_SHORT).show()
            mExoPlayer.pause()
        }
    }

    @UnstableApi
    private val mMediaCallback = object : MediaSession.Callback {

        override fun onMediaButtonEvent(
            session: MediaSession,
            controllerInfo: MediaSession.ControllerInfo,
            intent: Intent,
        ): Boolean {
            // API 33 and above use the typed lookup; older versions use the untyped one, and the
            // type check below filters both.
            val keyEvent: Parcelable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    Intent.EXTRA_KEY_EVENT,
                    KeyEvent::class.java
                )
            } else {
                intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT)
            }
            if (keyEvent is KeyEvent) {
                logMediaButtonEvent(keyEvent)
            }

            // Logging only observes; returning the default result keeps the session's normal
            // button handling, which runs after the log, so isPlaying still shows the state before
            // the press.
            return super.onMediaButtonEvent(session, controllerInfo, intent)
        }
    }

    /**
     * The receiver checks this action again before it reads any extras.
     */
    private val mIntentDataFilter = IntentFilter("RefreshDataReceiver")
    private val mRefreshDataReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "RefreshDataReceiver") {
                // Only the REMOVE_MEDIA_ITEM_FILE status is handled; a missing data extra or one
                // that is not an IncludeStoriesVO is ignored.
                if (intent.hasExtra("status") && intent.getStringExtra("status") == "REMOVE_MEDIA_ITEM_FILE") {
                    if (intent.hasExtra("data")) {
                        val vo: IncludeStoriesVO = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            intent.getSerializableExtra(
                                "data",
                                IncludeStoriesVO::class.java
                            )
                        } else {
                            intent.getSerializableExtra("data") as? IncludeStoriesVO
                        }?: return
                        updateMediaItemWhenDeleteMediaFile(vo)
                    }
                }
            }
        }
    }

    /**
     * Matches queue entries by comparing mediaId with the story id as a string, and replaces each
     * match with the item built from updateUri(null); playWhenReady is read before the replace
     * and, if it was true, play() is called again afterwards.
     */
    private fun updateMediaItemWhenDeleteMediaFile(rawStory: IncludeStoriesVO) {
        val toVO = rawStory.updateUri(null)
        // Scans the whole queue, so a story queued more than once has every copy replaced.
        for (i in 0 until mExoPlayer.mediaItemCount) {
            if (mExoPlayer.getMediaItemAt(i).mediaId == toVO.id.toString()) {
                val wasPlaying = mExoPlayer.playWhenReady
                mExoPlayer.replaceMediaItem(i, toVO.toMediaItem())
                if (wasPlaying) mExoPlayer.play()
            }
        }
    }


    override fun onDestroy() {
        // Unregistered first so no broadcast reaches the player after it is released below.
        unregisterReceiver(mRefreshDataReceiver)
        mRewardService.destroy()
        mHistoryService.destroy()

        // The session's player is released before the session, and the field is cleared so later
        // onGetSession calls return null.
        mMediaSession?.apply {
            player.release()
            release()
            mMediaSession = null
        }
        super.onDestroy()
    }

    /**
     * Every controller gets the same session.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = mMediaSession

    // endregion Media3SessionService


    // region logService

    private fun logMediaButtonEvent(keyEvent: KeyEvent) {
        Timber.d("logMediaButtonEvent: ${keyEvent.keyCode}")
        // Despite its name, storyVO is the current MediaItem; with no current item nothing is
        // logged.
        val storyVO = mExoPlayer.currentMediaItem ?: return
        when (keyEvent.keyCode) {
            // Since the default handling has not run yet, a toggle while playing logs a pause and
            // while paused logs a play; PAUSE while already paused and PLAY while already playing
            // log nothing.
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY -> {
                if (keyEvent.keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE && !mExoPlayer.isPlaying) return
                if (keyEvent.keyCode == KeyEvent.KEYCODE_MEDIA_PLAY && mExoPlayer.isPlaying) return
                if (mExoPlayer.isPlaying) {
                    logPause(storyVO, positionName = LogServiceHelper.formatPositionName(SourceType.BACKGROUND.value))
                } else {
                    logPlay(storyVO, positionName = LogServiceHelper.formatPositionName(SourceType.BACKGROUND.value))
                }
            }
            KeyEvent.KEYCODE_MEDIA_NEXT -> {
                if(mExoPlayer.currentMediaItem == null) return
                logSkipStory(LogServiceHelper.formatPositionName(SourceType.BACKGROUND.value), storyVO, isSkipNext = true)
            }
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                if(mExoPlayer.currentMediaItem == null) return
                logSkipStory(LogServiceHelper.formatPositionName(SourceType.BACKGROUND.value), storyVO, isSkipNext = false)
            }
        }

    }

    /**
     * Only automatic and repeat transitions are logged; other reasons are ignored.
     */
    private fun logMediaTransition(reason: Int) {
        when (reason) {
            Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT, Player.MEDIA_ITEM_TRANSITION_REASON_AUTO -> {
                // Under repeat-all or repeat-off the item that just finished is at the previous
                // index: with queue A, B and A ending, A's id is recorded as listened and A's end
                // is logged, then B's play is logged below.
                if ((mExoPlayer.isRepeatAll() || mExoPlayer.isRepeatOff()) && mExoPlayer.hasPreviousMediaItem()) {
                    val mediaItem = mExoPlayer.getMediaItemAt(mExoPlayer.previousMediaItemIndex)
                    // 紀錄聽故事(完成性)
                    val storyId = mediaItem.id?.toInt()
                    storyId?.let { mQuestCampaignService.recordListenStoryId(it) }
                    logEndStory(mediaItem)
                } else if (mExoPlayer.isRepeatOne() && mExoPlayer.hasNextMediaItem()){
                    val mediaItem = mExoPlayer.currentMediaItem?:return
                    logEndStory(mediaItem)
                }
                val mediaItem = mExoPlayer.currentMediaItem?:return
                logPlay(mediaItem, positionName = LogServiceHelper.formatPositionName(SourceType.BACKGROUND.value))
            }
        }

    }

    /**
     * Reports the end with the current speed and the item's stored duration attribute.
     */
    private fun logEndStory(mediaItem: MediaItem) {
        LogService.getInstance().endStory(
            "${mediaItem.id}",
            "${mediaItem.mediaMetadata.title}",
            mediaItem.albumTitle,
            mExoPlayer.playbackParameters.speed,
            mediaItem.attrDuration
        )
    }

    /**
     * Asks LogService to cache the story using the source chosen by priorityDataSource, then logs
     * the play; the position is sent in whole seconds by integer division, so 12,345 ms becomes 12
     * and zero or negative positions become 0.
     */
    @UnstableApi
    private fun logPlay(mediaItem: MediaItem, positionName: String) {
        // 將此故事快取
        LogService.getInstance().cacheStory(mediaItem.priorityDataSource(mMedia3SimpleCache, mFeatureConfig))
        LogService.getInstance().playStory(
            "${mediaItem.albumId}",
            "${mediaItem.id}",
            "${mediaItem.mediaMetadata.title}",
            mediaItem.albumTitle,
            mExoPlayer.playbackParameters.speed,
            if (mExoPlayer.currentPosition > 0) (mExoPlayer.currentPosition / 1000).toInt() else 0,
            positionName,
            mediaItem.albumAuthor,
            mediaItem.groupAge
        )
    }

    /**
     * Uses the same seconds conversion as logPlay.
     */
    private fun logPause(mediaItem: MediaItem, positionName: String) {
        LogService.getInstance().pauseStory(
            "${mediaItem.id}",
            "${mediaItem.mediaMetadata.title}",
            mediaItem.albumTitle,
            mExoPlayer.playbackParameters.speed,
            if (mExoPlayer.currentPosition > 0) (mExoPlayer.currentPosition / 1000).toInt() else 0,
            positionName
        )
    }

    /**
     * Logs the skip at the current item's position, then, only while playing, logs a play for the
     * item the skip will move to, since the player has not moved yet: playing index 2 with a next
     * item logs index 3; while paused no play is logged.
     */
    private fun logSkipStory(
        positionName: String,
        curMediaItem: MediaItem,
        isSkipNext : Boolean
    ) {

        LogService.getInstance().skipStory(
            "${curMediaItem.id}",
            "${curMediaItem.mediaMetadata.title}",
            curMediaItem.albumTitle,
            mExoPlayer.playbackParameters.speed,
            if (mExoPlayer.currentPosition > 0) (mExoPlayer.currentPosition / 1000).toInt() else 0,
            positionName
        )

        if(mExoPlayer.isPlaying && isSkipNext && mExoPlayer.hasNextMediaItem()){
            logPlay(mExoPlayer.getMediaItemAt(mExoPlayer.nextMediaItemIndex), positionName = positionName)
        } else if (mExoPlayer.isPlaying && !isSkipNext && mExoPlayer.hasPreviousMediaItem()){
            logPlay(mExoPlayer.getMediaItemAt(mExoPlayer.previousMediaItemIndex), positionName = positionName)
        }
    }

    // endregion logService

}
