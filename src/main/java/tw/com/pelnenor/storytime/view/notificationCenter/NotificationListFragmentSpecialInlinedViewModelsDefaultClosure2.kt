/*
 * Defers to the wrapped producer on each call, so the ViewModelStoreOwner is looked up only when
 * invoked.
 */
package tw.com.pelnenor.storytime.view.notificationCenter

import androidx.lifecycle.ViewModelStoreOwner

class NotificationListFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
