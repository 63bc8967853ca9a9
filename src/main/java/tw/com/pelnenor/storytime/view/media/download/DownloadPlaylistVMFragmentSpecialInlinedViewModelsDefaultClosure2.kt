/*
 * Casts whatever the owner producer returns to ViewModelStoreOwner, throwing ClassCastException if
 * it is not one.
 */
package tw.com.pelnenor.storytime.view.media.download

import androidx.lifecycle.ViewModelStoreOwner

class DownloadPlaylistVMFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> Any,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
