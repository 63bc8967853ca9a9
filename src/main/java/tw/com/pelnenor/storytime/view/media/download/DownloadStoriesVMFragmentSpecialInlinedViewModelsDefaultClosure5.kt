/*
 * Picks the ViewModelProvider.Factory: the lazily resolved owner's default factory when available,
 * otherwise the fragment's own default.
 */
package tw.com.pelnenor.storytime.view.media.download

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class DownloadStoriesVMFragmentSpecialInlinedViewModelsDefaultClosure5(
    private val viewModelsFragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        if (owner is HasDefaultViewModelProviderFactory) {
            // If the owner offers the interface but yields null, control still falls back to the
            // fragment below.
            owner.defaultViewModelProviderFactory?.let { return it }
        }
        return viewModelsFragment.defaultViewModelProviderFactory
    }
}
