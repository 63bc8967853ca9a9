/*
 * Defers to the wrapped producer on each call and returns whatever owner it yields, with no
 * caching at this level.
 */
package tw.com.pelnenor.storytime.view.media.nowplaying

import androidx.lifecycle.ViewModelStoreOwner

class NowPlayingFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
