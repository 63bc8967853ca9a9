/*
 * Turns an untyped owner producer into a ViewModelStoreOwner producer by casting each result.
 */
package tw.com.pelnenor.storytime.view.media.download

import androidx.lifecycle.ViewModelStoreOwner

class DownloadStoriesVMFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> Any?) :
    () -> ViewModelStoreOwner {
    /**
     * A null or non-owner result makes this cast throw.
     */
    override fun invoke() = ownerProducer() as ViewModelStoreOwner
}
