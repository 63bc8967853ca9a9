/*
 * Passes media player events on to any number of registered UI listeners and keeps the current
 * controller. The class is itself a MediaPlayerUiListener. Whatever drives playback calls its on…
 * methods, and each one first runs the interface's default body through super, then forwards the
 * same argument to every listener in the order they were added. onConnected only stores the
 * controller. Listeners receive the controller through addStatusListener, so one added before the
 * connection never gets onConnected. onDisconnected clears the controller and notifies every
 * listener but keeps them all registered.
 */
package tw.com.pelnenor.storytime.media.observer

import tw.com.pelnenor.storytime.media.base.MediaControllerInterface
import tw.com.pelnenor.storytime.media.base.MediaPlayerUiListener
import tw.com.pelnenor.storytime.media.state.PlayerRepeatMode
import tw.com.pelnenor.storytime.media.state.PlayerState
import tw.com.pelnenor.storytime.media.state.SleepType
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO

class MediaStateObserver : MediaPlayerUiListener {

    /**
     * Set by onConnected and cleared by onDisconnected; null means no controller is bound, which
     * is what hasMediaController reports.
     */
    private var mMediaController: MediaControllerInterface? = null

    // player status listener
    private val mStatusListenerList: MutableList<MediaPlayerUiListener> = ArrayList()

    //監聽 notify beside service 有沒有被綁定
    fun hasMediaController(): Boolean = mMediaController != null

    /**
     * Duplicates are not checked, so adding the same listener twice makes it receive every event
     * twice.
     */
    fun addStatusListener(statusListener: MediaPlayerUiListener) {
        mStatusListenerList.add(statusListener)
        // A listener added after a connection gets the current controller at once; with none bound
        // it gets no onConnected at all, because onConnected does not forward.
        mMediaController?.let { statusListener.onConnected(it) }
    }

    fun removeStatusListener(statusListener: MediaPlayerUiListener) {
        // The listener is told onDisconnected even if it was never added, and remove drops only
        // the first matching entry.
        statusListener.onDisconnected()
        mStatusListenerList.remove(statusListener)

    }

    /**
     * Every listener is notified before the list is emptied; the stored controller is left as it
     * is.
     */
    fun clearStatusListener() {
        for (listener in mStatusListenerList) {
            listener.onDisconnected()
        }
        mStatusListenerList.clear()

    }

    /**
     * Only records the controller; registered listeners are not notified here.
     */
    override fun onConnected(mediaController: MediaControllerInterface) {
        super.onConnected(mediaController)
        mMediaController = mediaController
    }

    override fun onDisconnected() {
        super.onDisconnected()
        mMediaController = null
        // Listeners stay in the list, but a later onConnected will not reach them, since only
        // addStatusListener hands out the controller.
        for (listener in mStatusListenerList) {
            listener.onDisconnected()
        }
    }


    /**
     * This and each override below follow one pattern: the default body through super, then the
     * unchanged value to every listener in list order.
     */
    override fun onSleepTypeChanged(timerMode: SleepType) {
        super.onSleepTypeChanged(timerMode)
        for (listener in mStatusListenerList) {
            listener.onSleepTypeChanged(timerMode)
        }
    }
    override fun onCurrentMediaItemChanged(mediaItem: IncludeStoriesVO?) {
        super.onCurrentMediaItemChanged(mediaItem)
        for (listener in mStatusListenerList) {
            listener.onCurrentMediaItemChanged(mediaItem)
        }
    }
    override fun onMediaItemsChanged(mediaItems: List<IncludeStoriesVO>) {
        super.onMediaItemsChanged(mediaItems)
        for (listener in mStatusListenerList) {
            listener.onMediaItemsChanged(mediaItems)
        }
    }

    override fun onPlayerSpeedChanged(speed: Float) {
        super.onPlayerSpeedChanged(speed)
        for (listener in mStatusListenerList) {
            listener.onPlayerSpeedChanged(speed)
        }
    }
    override fun onPlayerStateChanged(playerState: PlayerState) {
        super.onPlayerStateChanged(playerState)
        for (listener in mStatusListenerList) {
            listener.onPlayerStateChanged(playerState)
        }
    }
    override fun onPlayerTimePositionChanged(currentPlayTimePosition: Long) {
        super.onPlayerTimePositionChanged(currentPlayTimePosition)
        for (listener in mStatusListenerList) {
            listener.onPlayerTimePositionChanged(currentPlayTimePosition)
        }
    }
    override fun onRepeatModeChanged(repeatMode: PlayerRepeatMode) {
        super.onRepeatModeChanged(repeatMode)
        for (listener in mStatusListenerList) {
            listener.onRepeatModeChanged(repeatMode)
        }
    }
    override fun onShuffleModeChanged(shuffleModeEnabled: Boolean) {
        super.onShuffleModeChanged(shuffleModeEnabled)
        for (listener in mStatusListenerList) {
            listener.onShuffleModeChanged(shuffleModeEnabled)
        }
    }
    /**
     * The countdown value is forwarded as received, with no conversion.
     */
    override fun onSleepTypeCountdown(second: Int) {
        super.onSleepTypeCountdown(second)
        for (listener in mStatusListenerList) {
            listener.onSleepTypeCountdown(second)
        }
    }
}
