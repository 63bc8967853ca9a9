/*
 * Reducer that sets displayLoginDialog to true and keeps every other state field unchanged.
 */
package tw.com.pelnenor.storytime.view.media.album

internal object AlbumViewModelPrivateClickPlayClosure1x2 : Function1<AlbumState, AlbumState> {

    override fun invoke(state: AlbumState): AlbumState {
        return state.copy(
            displayLoginDialog = true
        )
    }

}
