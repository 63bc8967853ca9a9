/*
 * Returns the ViewModelStore of the lazily resolved owner, and the first read of
 * ownerDelegate.value is what produces that owner.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

public class CelebrityPlaylistFragmentSpecialInlinedViewModelsDefault3(
  private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
  public override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
