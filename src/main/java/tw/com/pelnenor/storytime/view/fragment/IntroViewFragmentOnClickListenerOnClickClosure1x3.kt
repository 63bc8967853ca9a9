/*
 * A suspend block that loads the third remote intro track into the fragment's mediaPlayer3. Once
 * the player is prepared, it clears the loading flag, records player 3 as set, selects the clicked
 * view, hides progress3 and plays the track.
 */
package tw.com.pelnenor.storytime.view.fragment

import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import kotlinx.coroutines.CoroutineScope

internal class IntroViewFragmentOnClickListenerOnClickClosure1x3(
    private val fragment: IntroViewFragment,
    private val v: View
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            mediaPlayer3 = MediaPlayer.create(context, Uri.parse("https://media-files.example/welcome/%E6%AD%A1%E8%BF%8E%E9%A0%81-%E7%A5%9E%E5%A5%87%E6%9F%91%E4%BB%94%E5%BA%97%201%20%200303%20%E7%89%88.mp3"))
            // MediaPlayer.create returns null when creation fails, so no listener is registered
            // and the fragment's flags and progress3 stay as they were.
            mediaPlayer3?.setOnPreparedListener {
                isMediaLoading = false
                isMediaPlayer3Set = true
                v.isSelected = true
                progress3?.visibility = View.GONE
                playAudio(mediaPlayer3)
            }
        }
    }
}
