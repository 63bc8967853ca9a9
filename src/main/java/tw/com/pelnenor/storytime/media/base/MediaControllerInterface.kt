/*
 * Defines the contract a media controller offers. It connects to and disconnects from the media
 * service. It exposes read-only snapshots of the current item, queue, position, speed, repeat
 * mode, player state and sleep type, along with commands that change them. A MediaPlayerUiListener
 * can be passed in at connect time or assigned later through mUiListener to receive state pushes.
 */
package tw.com.pelnenor.storytime.media.base

import tw.com.pelnenor.storytime.media.state.PlayerRepeatMode
import tw.com.pelnenor.storytime.media.state.PlayerState
import tw.com.pelnenor.storytime.media.state.SleepType
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO

interface MediaControllerInterface {

    val mCurMediaItem: IncludeStoriesVO?
    val mIsConnect: Boolean

    /**
     * 播放器相關
     */
    val mediaItemCount: Int
    val mPlayerRepeatMode: PlayerRepeatMode
    val mPlayerPositionTime: Long
    val mPlayerSpeed: Float
    val mPlayerState: PlayerState
    val mMediaItems: List<IncludeStoriesVO>

    /**
     * 睡眠模式
     */
    val mSleepType: SleepType

    /**
     * Settable outside connectMediaService, so the listener that receives state pushes can be
     * swapped after connecting.
     */
    var mUiListener: MediaPlayerUiListener?

    fun connectMediaService(playerUiListener: MediaPlayerUiListener? = null)

    fun disconnectMediaService()

    fun play(positionName: String)

    fun pause(positionName: String)

    fun setMediaItems(mediaItems: List<IncludeStoriesVO>)

    fun addMediaItems(mediaItems: List<IncludeStoriesVO>)

    fun addMediaItem(mediaItem: IncludeStoriesVO)

    fun moveMediaItem(fromPosition: Int, toPosition: Int)

    fun seekToNextMediaItem(positionName: String)

    fun seekToPreviousMediaItem(positionName: String)

    /**
     * Unlike the overload below, this one also takes the queue index of the target item, not just
     * a time offset.
     */
    fun seekTo(positionName: String, mediaIndex: Int, milliSecond: Long)

    fun seekTo(positionName: String, milliSecond: Long)

    /**
     * positionTime defaults to 0, so callers naming only the item id start it from the beginning.
     */
    fun seekToFromMediaId(positionName: String, mediaItemId: Int, positionTime: Long = 0)

    fun closeMediaPlayer(positionName: String)

    fun setRepeatMode(positionName: String, repeatMode: PlayerRepeatMode)

    fun setSpeed(positionName: String, speed: Float)

    fun setSleepType(positionName: String, mode: SleepType)
}
