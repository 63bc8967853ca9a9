/*
 * Creates the view model by handing the fragment, cast to IUpdateUi, to the given factory.
 */
package tw.com.pelnenor.storytime.view.media.download

import androidx.lifecycle.ViewModel
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

internal class DownloadAlbumVMFragmentViewModelClosure2x1(private val fragment: DownloadAlbumVMFragment) :
    (DownloadAlbumMediaViewModel.Factory) -> ViewModel {
    override fun invoke(factory: DownloadAlbumMediaViewModel.Factory): ViewModel {
        // The cast throws if the fragment does not implement IUpdateUi.
        return factory.create(fragment as IUpdateUi)
    }
}
