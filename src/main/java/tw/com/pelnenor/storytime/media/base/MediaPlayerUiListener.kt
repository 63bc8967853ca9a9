/*
 * Callbacks a controller uses to push connection, queue, current item, playback and sleep-timer
 * changes to the UI. Every method has an empty default body, so an implementer overrides only the
 * events it actually shows.
 */
package tw.com.pelnenor.storytime.media.base

import tw.com.pelnenor.storytime.media.state.PlayerRepeatMode
import tw.com.pelnenor.storytime.media.state.PlayerState
import tw.com.pelnenor.storytime.media.state.SleepType
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO

/**
 * 播放器狀態變化推送至 UI 的監聽介面
 */
interface MediaPlayerUiListener {

    /**
     * Hands the connected controller to the UI, typed as the interface, so commands can be issued
     * through it.
     */
    fun onConnected(mediaController: MediaControllerInterface) {}

    fun onDisconnected() {}

    // 目前的播放清單
    fun onMediaItemsChanged(mediaItems: List<IncludeStoriesVO>) {}

    /**
     * 睡眠模式
     */
    fun onSleepTypeChanged(timerMode: SleepType) {}

    /**
     * Reports the remaining sleep countdown as a whole number of seconds.
     */
    fun onSleepTypeCountdown(second: Int) {}

    /** 播放器參數 */
    // 播放器狀態
    fun onPlayerStateChanged(playerState: PlayerState) {}

    // 播放器播放進度
    fun onPlayerTimePositionChanged(currentPlayTimePosition: Long) {}

    // 改變播放速率
    fun onPlayerSpeedChanged(speed: Float) {}

    // 曲目修改
    fun onCurrentMediaItemChanged(mediaItem: IncludeStoriesVO?) {}

    /** 狀態顯示 */
    // 重複類型
    fun onRepeatModeChanged(repeatMode: PlayerRepeatMode) {}

    // 隨機播放
    fun onShuffleModeChanged(shuffleModeEnabled: Boolean) {}
}
