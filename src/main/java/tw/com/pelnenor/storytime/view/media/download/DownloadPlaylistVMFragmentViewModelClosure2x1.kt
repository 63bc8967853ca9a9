/*
 * Builds the view model through the assisted factory from the fragment's context and the fragment;
 * requireContext throws if the fragment is not attached.
 */
package tw.com.pelnenor.storytime.view.media.download

import androidx.lifecycle.ViewModel

internal class DownloadPlaylistVMFragmentViewModelClosure2x1(
    private val fragment: DownloadPlaylistVMFragment,
) : (DownloadPlaylistMediaViewModel.Factory) -> ViewModel {
    override fun invoke(factory: DownloadPlaylistMediaViewModel.Factory): ViewModel {
        return factory.create(fragment.requireContext(), fragment)
    }
}
