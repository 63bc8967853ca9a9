/*
 * A suspend block that loads the fourth remote intro track into the fragment's mediaPlayer4. Once
 * the player is prepared, it clears the loading flag, records player 4 as set, selects the clicked
 * view, hides progress4 and plays the track.
 */
package tw.com.pelnenor.storytime.view.fragment

import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import kotlinx.coroutines.CoroutineScope

internal class IntroViewFragmentOnClickListenerOnClickClosure1x4(
    private val fragment: IntroViewFragment,
    private val v: View
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {

            mediaPlayer4 = MediaPlayer.create(context, Uri.parse("https://media-files.example/welcome/%E6%AD%A1%E8%BF%8E%E9%A0%81-%E6%96%91%E5%82%91%E6%98%8E%E9%A6%AC%E5%88%A9%200303%20%E7%89%88.mp3"))
            // MediaPlayer.create returns null when creation fails, so no listener is registered
            // and the fragment's flags and progress4 stay as they were.
            mediaPlayer4?.setOnPreparedListener {
                    isMediaLoading = false
                    isMediaPlayer4Set = true
                    v.isSelected = true
                    progress4?.visibility = View.GONE
                    playAudio(mediaPlayer4)
            }
        }
    }
}
