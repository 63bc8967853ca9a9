/*
 * Forwards each call to the wrapped producer, so the owner is found only when invoked, not at
 * construction.
 */
package tw.com.pelnenor.storytime.view.media.playlist

import androidx.lifecycle.ViewModelStoreOwner

class PlaylistVMFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
