/*
 * A suspend block that loads the first remote intro track into the fragment's mediaPlayer1. Once
 * the player is prepared, it clears the loading flag, records player 1 as set, selects the clicked
 * view, hides progress1 and plays the track.
 */
package tw.com.pelnenor.storytime.view.fragment

import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import kotlinx.coroutines.CoroutineScope

internal class IntroViewFragmentOnClickListenerOnClickClosure1x1(
    private val fragment: IntroViewFragment,
    private val v: View
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            mediaPlayer1 = MediaPlayer.create(context, Uri.parse("https://media-files.example/welcome/%E6%AD%A1%E8%BF%8E%E9%A0%81-%E5%B0%8F%E8%A1%8C%E6%98%9F%200303%20%E7%89%88.mp3"))
            // MediaPlayer.create returns null when creation fails, so no listener is registered
            // and the fragment's flags and progress1 stay as they were.
            mediaPlayer1?.setOnPreparedListener {
                isMediaLoading = false
                isMediaPlayer1Set = true
                v.isSelected = true
                progress1?.visibility = View.GONE
                playAudio(mediaPlayer1)
            }
        }
    }
}
