/*
 * Adapts AlbumViewModel.showPlaylistBottomSheet to a one-argument function that passes the
 * StoryUiState straight through.
 */
package tw.com.pelnenor.storytime.view.media.album

import tw.com.pelnenor.storytime.view.media.album.compose.state.StoryUiState

/**
 * [AlbumViewModel.showPlaylistBottomSheet] 實作用於不同類 method reference 時傳遞
 */
internal class AlbumFragmentOnCreateViewClosure1x1x2x10(private val receiver: Any) :
    Function1<StoryUiState, Unit> {
    /**
     * The cast runs on each call, so a wrong receiver type fails only when invoked.
     */
    override fun invoke(storyUiState: StoryUiState) {
        (receiver as AlbumViewModel).showPlaylistBottomSheet(storyUiState)
    }
}
