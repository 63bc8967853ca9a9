/*
 * Two-argument reducer for the Async of the album fetch. getAlbum and getApiErrors, called with
 * true where playlist creation passes false, combine it with the earlier values in s.
 * getPageLoading uses the Async alone, and fetchAlbumData stores it.
 */
package tw.com.pelnenor.storytime.view.media.album

import com.airbnb.mvrx.Async
import kotlin.jvm.functions.Function2
import tw.com.pelnenor.storytime.model.response.AlbumResponse

internal class AlbumViewModelFetchAlbumDataClosure1x1(
    private val viewModel: AlbumViewModel,
    private val state: AlbumState
) : Function2<AlbumState, Async<AlbumResponse>, AlbumState> {
    override fun invoke(s: AlbumState, async: Async<AlbumResponse>) = s.copy(
        rawAlbumResponse = viewModel.getAlbum(async, s.rawAlbumResponse),
        errors = viewModel.getApiErrors(async, s.errors, true),
        pageLoading = viewModel.getPageLoading(async),
        fetchAlbumData = async
    )
}
