/*
 * Returns the lazily resolved owner's view-model store; the first call resolves the owner and
 * later calls reuse it.
 */
package tw.com.pelnenor.storytime.view.media.playlist

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class PlaylistVMFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
