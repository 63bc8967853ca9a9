/*
 * Reducer that stores the captured toast request in downloadSuccessRequest and leaves the bottom
 * sheet flags untouched.
 */
package tw.com.pelnenor.storytime.view.media.album

internal class AlbumViewModelShowPlaylistBottomSheetClosure(
    private val request: ToastRequest
) : Function1<AlbumState, AlbumState> {

    override fun invoke(state: AlbumState): AlbumState {
        return state.copy(downloadSuccessRequest = request)
    }

}
