/*
 * Builds the view model by passing the fragment to the supplied factory's create and returning it
 * as a plain ViewModel.
 */
package tw.com.pelnenor.storytime.view.media.download

import androidx.lifecycle.ViewModel

internal class DownloadStoriesVMFragmentViewModelClosure2x1(private val fragment: DownloadStoriesVMFragment) :
    (DownloadStoriesMediaViewModel.Factory) -> ViewModel {
    override fun invoke(factory: DownloadStoriesMediaViewModel.Factory): ViewModel {
        return factory.create(fragment)
    }

}
