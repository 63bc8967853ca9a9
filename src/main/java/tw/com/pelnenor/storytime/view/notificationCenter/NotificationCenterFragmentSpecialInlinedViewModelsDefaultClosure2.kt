/*
 * Wraps a producer of an untyped owner and casts each result it returns.
 */
package tw.com.pelnenor.storytime.view.notificationCenter

import androidx.lifecycle.ViewModelStoreOwner

class NotificationCenterFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> Any?) :
    () -> ViewModelStoreOwner {
    /**
     * A null or non-owner result makes this cast throw at runtime.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
