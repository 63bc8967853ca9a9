/*
 * Media view model for the home screen that binds BaseMediaViewModel to SourceType.HOME and the
 * injected MediaStateObserver. Its lifecycle and network callbacks do nothing.
 */
package tw.com.pelnenor.storytime.view.fragment.home

import android.content.Context
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import tw.com.pelnenor.storytime.media.observer.MediaStateObserver
import tw.com.pelnenor.storytime.model.repository.SourceRepository
import tw.com.pelnenor.storytime.model.type.SourceType
import tw.com.pelnenor.storytime.viewModel.BaseMediaViewModel

@HiltViewModel
class TransitionNewHomeMediaViewModel @Inject constructor(
    mMediaStateObserver: MediaStateObserver
) : BaseMediaViewModel(SourceType.HOME, mMediaStateObserver) {


    override fun onViewCreate(context: Context) {}

    override fun onViewDestroy(context: Context) {}

    override fun onNetworkChange(isAvailable: Boolean) {}

    /**
     * Only reports a match when the parent type held in SourceRepository equals the value of
     * SourceType.HOME.
     */
    override fun isMatchCurrentPlaylist(): Boolean {
        return SourceRepository.parentType == SourceType.HOME.value
    }
}
