/*
 * Album-sourced media view model that Hilt builds through an assisted factory: the caller passes
 * the IUpdateUi, and the MediaStateObserver is injected. findExtra stores the album id as albumId
 * and as the inherited mParentId string. isMatchCurrentPlaylist then compares that id with the
 * parent that SourceRepository holds.
 */
package tw.com.pelnenor.storytime.view.media.album

import android.content.Context
import android.os.Bundle
import android.view.View

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel

import tw.com.pelnenor.storytime.media.observer.MediaStateObserver
import tw.com.pelnenor.storytime.model.repository.SourceRepository
import tw.com.pelnenor.storytime.model.type.SourceType
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi
import tw.com.pelnenor.storytime.viewModel.BaseMediaViewModel

@HiltViewModel(assistedFactory = TransitionAlbumMediaViewModel.Factory::class)
class TransitionAlbumMediaViewModel @AssistedInject constructor(
    @Assisted updateUi: IUpdateUi,
    mMediaStateObserver: MediaStateObserver
) : BaseMediaViewModel(updateUi, SourceType.ALBUM, mMediaStateObserver) {
    @AssistedFactory
    interface Factory {
        fun create(updateUi: IUpdateUi): TransitionAlbumMediaViewModel
    }

    var albumId: Int? = null

    override fun isMatchCurrentPlaylist(): Boolean {
        // If findExtra has set no id, albumId.toString() yields "null", and a match then needs a
        // parentId of that exact text.
        return SourceRepository.parentType == SourceType.ALBUM.value && SourceRepository.parentId == albumId.toString()
    }

    override fun onNetworkChange(isAvailable: Boolean) {
    }

    fun findExtra(bundle: Bundle?) {
        // Only an Int or a String id changes state; any other type, a missing key or a null bundle
        // leaves albumId and mParentId as they were.
        val v = bundle?.get("id")
        when (v) {
            is Int -> {
                albumId = v
                mParentId = albumId.toString()
            }

            is String -> {
                // A non-numeric string such as "abc" falls back to 0, which gives albumId 0 and
                // mParentId "0".
                albumId = v.toIntOrNull() ?: 0
                mParentId = albumId.toString()
            }

            else -> {}
        }
    }

    override fun onClick(v: View?) {
    }

    override fun onViewCreate(context: Context) {
    }

    override fun onViewDestroy(context: Context) {
    }
}
