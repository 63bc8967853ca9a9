/*
 * Declares a music player contract: init with context, audio, album title and completion listener,
 * plus playMusic, continuePlay, pausedPlay and stopPlay.
 */
package tw.com.pelnenor.storytime.presenter.presenterInterface

import android.content.Context
import android.media.MediaPlayer

interface IMusicPlay {

    fun playMusic(musicPath : String?)
    fun continuePlay()
    fun pausedPlay()
    fun stopPlay()
    fun init(context:Context,audio: String?,albumTitle : String?,onCompletionListener: MediaPlayer.OnCompletionListener)
}
