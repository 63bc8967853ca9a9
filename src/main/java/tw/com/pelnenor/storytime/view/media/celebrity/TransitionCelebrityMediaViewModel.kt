/*
 * A media view model for the celebrity-playlist source type that takes its celebrity id from a
 * Bundle and reports whether the shared SourceRepository currently points at that celebrity's
 * playlist, while its view lifecycle and network hooks do nothing.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

import android.content.Context
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import android.os.Bundle
import android.view.View
import tw.com.pelnenor.storytime.media.observer.MediaStateObserver
import tw.com.pelnenor.storytime.model.repository.SourceRepository
import tw.com.pelnenor.storytime.model.type.SourceType
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi
import tw.com.pelnenor.storytime.viewModel.BaseMediaViewModel

@HiltViewModel(assistedFactory = TransitionCelebrityMediaViewModel.Factory::class)
class TransitionCelebrityMediaViewModel @AssistedInject constructor(
    @Assisted updateUi: IUpdateUi,
    mMediaStateObserver: MediaStateObserver
) : BaseMediaViewModel(updateUi, SourceType.CELEBRITY_PLAYLIST, mMediaStateObserver) {
    @AssistedFactory
    interface Factory {
        fun create(updateUi: IUpdateUi): TransitionCelebrityMediaViewModel
    }

    var celebrityId: Int? = null

    override fun onViewCreate(context: Context) {
    }

    override fun onViewDestroy(context: Context) {
    }

    /**
     * Both parentType and parentId must match, and the id is compared as text, so a celebrityId of
     * 12 matches a parentId of "12".
     */
    override fun isMatchCurrentPlaylist(): Boolean {
        return SourceRepository.parentType == SourceType.CELEBRITY_PLAYLIST.value
                && SourceRepository.parentId == celebrityId.toString()
    }

    override fun onNetworkChange(isAvailable: Boolean) {}

    override fun onClick(v: View?) {
    }

    fun findExtra(bundle: Bundle?) {
        bundle?.let {
            // Accepts the id as an Int or a numeric String, so "12" becomes 12 and "abc" becomes 0
            // with mParentId "0", while any other type or a missing id leaves both fields
            // unchanged.
            val id = it.get("id")
            id?.let {
                if (it is Int) {
                    celebrityId = id as Int
                    mParentId = celebrityId.toString()
                } else if (it is String) {
                    celebrityId = (id as String).toIntOrNull() ?: 0
                    mParentId = celebrityId.toString()
                }
            }
        }
    }
}
