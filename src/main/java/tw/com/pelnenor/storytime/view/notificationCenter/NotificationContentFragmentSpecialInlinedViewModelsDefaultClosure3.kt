package tw.com.pelnenor.storytime.view.notificationCenter

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the androidx.lifecycle.ViewModelStore of the owner held by [ownerDelegate].
 *
 * @param ownerDelegate The lazily resolved androidx.lifecycle.ViewModelStoreOwner
 */
class NotificationContentFragmentSpecialInlinedViewModelsDefaultClosure3(private val ownerDelegate: kotlin.Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
