/*
 * Reads the ViewModelStore from a lazily resolved owner; the first call forces the Lazy, and later
 * calls reuse that owner.
 */
package tw.com.pelnenor.storytime.view.notificationCenter

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class NotificationListFragmentSpecialInlinedViewModelsDefaultClosure3(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
