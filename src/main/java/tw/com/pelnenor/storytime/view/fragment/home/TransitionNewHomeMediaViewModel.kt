/*
 * Media view model for the home screen that binds BaseMediaViewModel to SourceType.HOME and the
 * injected MediaStateObserver. Its lifecycle and network callbacks do nothing.
 */
package tw.com.pelnenor.storytime.view.fragment.home

import android.content.Context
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

@HiltViewModel(assistedFactory = TransitionNewHomeMediaViewModel.Factory::class)
class TransitionNewHomeMediaViewModel @AssistedInject constructor(
    @Assisted updateUi: IUpdateUi,
    mMediaStateObserver: MediaStateObserver
) : BaseMediaViewModel(updateUi, SourceType.HOME, mMediaStateObserver) {
    @AssistedFactory
    interface Factory {
        fun create(updateUi: IUpdateUi): TransitionNewHomeMediaViewModel
    }


    override fun onViewCreate(context: Context) {}

    override fun onViewDestroy(context: Context) {}

    override fun onNetworkChange(isAvailable: Boolean) {}

    override fun onClick(v: View?) {}

    /**
     * Only reports a match when the parent type held in SourceRepository equals the value of
     * SourceType.HOME.
     */
    override fun isMatchCurrentPlaylist(): Boolean {
        return SourceRepository.parentType == SourceType.HOME.value
    }
}
