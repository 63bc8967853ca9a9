/*
 * Returns the ViewModelStore of a lazily resolved owner; the first call creates the owner, and
 * later calls reuse that same Lazy value.
 */
package tw.com.pelnenor.storytime.view.register

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class SnsCompleteProfileFragmentSpecialInlinedViewModelsDefaultClosure3(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
