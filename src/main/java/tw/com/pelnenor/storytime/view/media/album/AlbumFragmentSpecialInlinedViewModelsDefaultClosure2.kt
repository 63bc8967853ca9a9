/*
 * Forwards each call to the wrapped owner producer and returns its ViewModelStoreOwner without
 * caching it.
 */
package tw.com.pelnenor.storytime.view.media.album

import androidx.lifecycle.ViewModelStoreOwner

class AlbumFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: Function0<ViewModelStoreOwner>) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
