/*
 * A StoryUiState consumer declared as a Kotlin object; calling it changes nothing.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

import tw.com.pelnenor.storytime.view.media.album.compose.state.StoryUiState

internal object AlbumScreenStoryListPagePreviewClosure7 : (StoryUiState) -> Unit {
    override fun invoke(it: StoryUiState) {
    }
}
