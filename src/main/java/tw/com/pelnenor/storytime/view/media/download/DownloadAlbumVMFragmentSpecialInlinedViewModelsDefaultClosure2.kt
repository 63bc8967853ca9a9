/*
 * Forwards each call to the wrapped owner producer, so the owner is obtained at call time, not
 * construction.
 */
package tw.com.pelnenor.storytime.view.media.download

import androidx.lifecycle.ViewModelStoreOwner

class DownloadAlbumVMFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
