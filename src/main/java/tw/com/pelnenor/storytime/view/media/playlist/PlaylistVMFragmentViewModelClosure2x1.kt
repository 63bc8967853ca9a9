/*
 * Creates the playlist view model from its factory and passes the fragment as the target for UI
 * updates.
 */
package tw.com.pelnenor.storytime.view.media.playlist

import androidx.lifecycle.ViewModel

import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class PlaylistVMFragmentViewModelClosure2x1(private val fragment: PlaylistVMFragment) : (PlaylistMediaViewModel.Factory) -> ViewModel {
    override fun invoke(factory: PlaylistMediaViewModel.Factory): ViewModel {
        // The fragment must implement IUpdateUi, or this cast throws.
        return factory.create(fragment as IUpdateUi)
    }
}
