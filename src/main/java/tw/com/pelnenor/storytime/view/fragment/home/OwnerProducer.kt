/*
 * Forwards each call to the wrapped producer and caches nothing, so every call asks it again.
 */
package tw.com.pelnenor.storytime.view.fragment.home

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer(
  private val ownerProducer: Function0<ViewModelStoreOwner>,
) : Function0<ViewModelStoreOwner> {
  override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
