/*
 * Stateless reducer that clears the unpublished-story dialog by copying AlbumState with
 * unpublishedStoryDialog set to null.
 */
package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.functions.Function1

internal object AlbumViewModelCloseUnpublishedStoryDialogClosure : Function1<AlbumState, AlbumState> {
    override fun invoke(state: AlbumState) = state.copy(
        unpublishedStoryDialog = null
    )
}
