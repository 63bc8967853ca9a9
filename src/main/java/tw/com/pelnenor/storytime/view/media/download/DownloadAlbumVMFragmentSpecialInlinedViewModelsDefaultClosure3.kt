/*
 * Returns the view model store of the lazily resolved owner; the first call resolves that owner,
 * and later calls reuse it.
 */
package tw.com.pelnenor.storytime.view.media.download

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class DownloadAlbumVMFragmentSpecialInlinedViewModelsDefaultClosure3(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
