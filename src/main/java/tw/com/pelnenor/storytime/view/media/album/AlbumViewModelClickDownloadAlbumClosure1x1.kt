/*
 * Reducer that returns a copy of AlbumState holding the captured ToastRequest, with every other
 * field unchanged.
 */
package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.functions.Function1

internal class AlbumViewModelClickDownloadAlbumClosure1x1(private val request: ToastRequest) : Function1<AlbumState, AlbumState> {
    override fun invoke(state: AlbumState) = state.copy(toastRequest = request)
}
