/*
 * A suspend block that loads the second remote intro track into the fragment's mediaPlayer2. Once
 * the player is prepared, it clears the loading flag, records player 2 as set, selects the clicked
 * view, hides progress2 and plays the track.
 */
package tw.com.pelnenor.storytime.view.fragment

import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import kotlinx.coroutines.CoroutineScope

internal class IntroViewFragmentOnClickListenerOnClickClosure1x2(
    private val fragment: IntroViewFragment,
    private val v: View
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            mediaPlayer2 = MediaPlayer.create(context, Uri.parse("https://media-files.example/welcome/%E6%AD%A1%E8%BF%8E%E9%A0%81-%E9%81%94%E5%85%8B%E6%AF%94%200303%20%E7%89%88.mp3"))
            // MediaPlayer.create returns null when creation fails, so no listener is registered
            // and the fragment's flags and progress2 stay as they were.
            mediaPlayer2?.setOnPreparedListener {
                isMediaLoading = false
                isMediaPlayer2Set = true
                v.isSelected = true
                progress2?.visibility = View.GONE
                playAudio(mediaPlayer2)
            }
        }
    }
}
