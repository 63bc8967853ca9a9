/*
 * Reducer that sets displayInputDialog to false in a copy of album state and leaves other fields
 * unchanged.
 */
package tw.com.pelnenor.storytime.view.media.album

internal object AlbumViewModelHideInputDialogClosure : Function1<AlbumState, AlbumState> {

    override fun invoke(
        state: AlbumState
    ): AlbumState {
        return state.copy(displayInputDialog = false)
    }

}
