/*
 * Runs a back-press callback when an observed saved flag is true.
 */
package tw.com.pelnenor.storytime.view.fragment.favoritePlaylists

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

private class PlaylistsSavedEffect(
    private val onBackPressed: () -> Unit,
    private val playlistsSaved: State<Boolean>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        Timber.d("SetupPlaylistsSavedRequest: ${playlistsSaved.value}")
        // The flag is read at call time, so false does nothing and true triggers back navigation.
        if (playlistsSaved.value) {
            onBackPressed()
        }
    }
}
