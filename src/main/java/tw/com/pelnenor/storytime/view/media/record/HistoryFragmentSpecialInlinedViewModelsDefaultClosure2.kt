/*
 * Forwards each call to the wrapped owner producer, so the owner is fetched anew on every
 * invocation.
 */
package tw.com.pelnenor.storytime.view.media.record

import androidx.lifecycle.ViewModelStoreOwner

class HistoryFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
