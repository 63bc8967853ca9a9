/*
 * Implements the playlist-reorder callback with empty error and success handlers, so any reorder
 * result delivered to this instance is dropped.
 */
package tw.com.pelnenor.storytime.view.media.playlist

import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.model.local.PlaylistVO
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse

/**
 * The internal constructor limits creation to this module.
 */
class PlaylistMediaViewModelReorderUserPlaylistStoryCallbackClosure internal constructor() :
    UiCallback.Playlist.ReorderUserPlaylistStoryCallback {
    override fun onError(errorResponse: BaseErrorResponse.Error) {}
    override fun onReorderUserPlaylistStorySuccess(playlist: PlaylistVO) {}
}
