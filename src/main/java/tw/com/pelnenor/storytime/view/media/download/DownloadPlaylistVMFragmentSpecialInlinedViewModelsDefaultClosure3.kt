/*
 * Returns the view model store of the lazily held owner, so the first call is what resolves that
 * owner.
 */
package tw.com.pelnenor.storytime.view.media.download

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class DownloadPlaylistVMFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
