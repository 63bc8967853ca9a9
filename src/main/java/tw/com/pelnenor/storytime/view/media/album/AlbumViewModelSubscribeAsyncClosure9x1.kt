/*
 * Calls addAlbumToPlaylist on the captured AlbumViewModel with the given state and the data of the
 * captured PlaylistDataResponse.
 */
package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

import tw.com.pelnenor.storytime.model.response.PlaylistDataResponse

internal class AlbumViewModelSubscribeAsyncClosure9x1
(
    private val model: AlbumViewModel,
    private val response: PlaylistDataResponse
) : Lambda<Unit>(1), Function1<AlbumState, Unit> {
    override fun invoke(state: AlbumState) {
        // data!! throws NullPointerException when the response has no data, so addAlbumToPlaylist
        // is never called with null.
        model.addAlbumToPlaylist(state, response.data!!)
    }
}
