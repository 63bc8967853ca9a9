/*
 * Handles the result of deleting a playlist on the server for a MoreMenuViewHolderPresenter. On
 * success it removes the same playlist from the local database, sends updates 403, 527 and 401,
 * and broadcasts DELETE_ALL_MEDIA_ITEMS. It then logs the removal and finally clears the
 * presenter's data. On error it passes the message with 1997, sends the same three updates and
 * leaves local data untouched.
 */
package tw.com.pelnenor.storytime.presenter

import android.content.Context

import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.api.core.RestApi
import tw.com.pelnenor.storytime.db.PlaylistDao
import tw.com.pelnenor.storytime.db.SQLDelightHelper
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse
import tw.com.pelnenor.storytime.tracking.LogService

class MoreMenuViewHolderPresenterDeletePlaylistDataCallbackClosure(private val context: Context, private val presenter: MoreMenuViewHolderPresenter) : UiCallback.Playlist.DeletePlaylistDataCallback {

    override fun onDeletePlaylistDataSuccess() {
        PlaylistDao.getInstance(SQLDelightHelper.getInstance(context).database, RestApi.gson)
            .deletePlaylist(presenter.playlistId.toLong())
        presenter.updateUi(403)
        presenter.updateUi(527)
        presenter.updateUi(401)
        presenter.addTempBroadcast("DELETE_ALL_MEDIA_ITEMS", null)
        // playlistId and playlistTitle are read here, before clearData runs on the next line.
        LogService.getInstance().removeStoryList(presenter.playlistId, presenter.playlistTitle)
        presenter.clearData()
    }

    override fun onError(errorResponse: BaseErrorResponse.Error?) {
        presenter.updateUi(1997, errorResponse?.message)
        presenter.updateUi(403)
        presenter.updateUi(527)
        presenter.updateUi(401)
    }
}
