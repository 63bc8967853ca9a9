/*
 * Defers to ownerProducer, so the store owner is resolved only when invoked.
 */
package tw.com.pelnenor.storytime.view.notificationCenter

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the [ViewModelStoreOwner] returned by [ownerProducer].
 */
class NotificationContentFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStoreOwner> {
    /**
     * Nothing is cached; each call reruns ownerProducer.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
