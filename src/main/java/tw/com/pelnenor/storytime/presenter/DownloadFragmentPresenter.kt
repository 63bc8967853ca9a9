/*
 * Drives the download hub screen. Each time the view resumes, it syncs downloaded playlists in the
 * database, reads them back and sends the playlists to the UI as a list. Clicks on the album or
 * story entries open those download pages, and a click on a playlist row opens that playlist,
 * passed along in a Bundle.
 */
package tw.com.pelnenor.storytime.presenter

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.di.DownloadDBDataProvider
import tw.com.pelnenor.storytime.model.local.SimplePlaylistVO
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class DownloadFragmentPresenter(context: Context, updateUi: IUpdateUi) : BasePresenter(context, updateUi) {
    override fun onViewCreate() {
        super.onViewCreate()
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
    }

    override fun onViewResume() {
        super.onViewResume()
        // Loading here rather than in onViewCreate refreshes the list every time the user returns
        // to the screen.
        getLocalPlaylist()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_back -> updateUi(500)
            R.id.view_download_album -> updateUi(516, bundleOf("page" to Constant.ScreenFeature.VIEW_DOWNLOAD_ALBUM_LIST))
            R.id.view_download_stories -> updateUi(516, bundleOf("page" to Constant.ScreenFeature.VIEW_DOWNLOAD_STORIES))
            // Only rows whose tag holds a SimplePlaylistVO open a page. Any other tag makes the
            // click do nothing.
            R.id.view_main -> if (view.tag is SimplePlaylistVO) {
                updateUi(
                    516,
                    Bundle().apply {
                        putSerializable("data", view.tag as SimplePlaylistVO)
                        putSerializable("page", Constant.ScreenFeature.VIEW_DOWNLOAD_PLAYLIST)
                    }
                )
            }
        }
    }

    private fun getLocalPlaylist() {
        // Sync runs first so that the read that follows sees the database after syncing.
        DownloadDBDataProvider.syncPlaylist(context)
        val playlistMap = DownloadDBDataProvider.getPlaylistDownloadList(context)

        // The map's values keep its iteration order, and its keys are dropped.
        updateUi(509, playlistMap.values.toList())
    }
}
