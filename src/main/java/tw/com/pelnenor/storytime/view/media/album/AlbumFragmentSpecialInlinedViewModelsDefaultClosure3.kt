/*
 * Returns the view model store of a lazily resolved owner; the owner is resolved on the first
 * call, not at construction.
 */
package tw.com.pelnenor.storytime.view.media.album

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class AlbumFragmentSpecialInlinedViewModelsDefaultClosure3(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
