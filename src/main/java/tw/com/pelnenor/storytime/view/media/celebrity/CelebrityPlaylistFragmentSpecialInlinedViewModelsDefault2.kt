/*
 * Calls the wrapped producer on each invoke and casts its result to ViewModelStoreOwner, so a null
 * or differently typed result throws.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

import androidx.lifecycle.ViewModelStoreOwner

public class CelebrityPlaylistFragmentSpecialInlinedViewModelsDefault2(
  private val ownerProducer: () -> Any?
) : Function0<ViewModelStoreOwner> {
  public override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
