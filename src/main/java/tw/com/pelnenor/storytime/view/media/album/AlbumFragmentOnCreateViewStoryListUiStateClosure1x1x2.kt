/*
 * Property reference to AlbumState.storyListState, which the album content reads as
 * storyListUiState.
 */
package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.internal.PropertyReference1Impl

internal object AlbumFragmentOnCreateViewStoryListUiStateClosure1x1x2 : PropertyReference1Impl(AlbumState::class.java, "storyListState", "getStoryListState()Ltw/com/pelnenor/storytime/view/media/album/compose/state/StoryListUiState;", 0) {
    public override fun get(receiver: Any?): Any? {
        // Returns the StoryListUiState unchanged; any receiver that is not an AlbumState makes the
        // cast throw.
        return (receiver as AlbumState).storyListState
    }
}
