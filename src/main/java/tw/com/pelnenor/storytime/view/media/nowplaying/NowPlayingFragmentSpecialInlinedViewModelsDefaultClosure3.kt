/*
 * Reads the view-model store from the lazily resolved owner. The first call forces the Lazy, and
 * later calls reuse the same owner.
 */
package tw.com.pelnenor.storytime.view.media.nowplaying

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class NowPlayingFragmentSpecialInlinedViewModelsDefaultClosure3(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
