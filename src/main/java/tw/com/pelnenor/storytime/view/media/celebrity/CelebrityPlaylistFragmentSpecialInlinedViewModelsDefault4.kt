/*
 * Supplies CreationExtras in priority order: the optional producer's result, then the owner's
 * default extras when it implements HasDefaultViewModelProviderFactory, else CreationExtras.Empty.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

public class CelebrityPlaylistFragmentSpecialInlinedViewModelsDefault4(
  private val extrasProducer: Function0<CreationExtras>?,
  private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
  public override fun invoke(): CreationExtras {
    val producedExtras: CreationExtras? = extrasProducer?.invoke()
    // The owner is resolved only when the producer is absent or returns null.
    if (producedExtras != null) return producedExtras;
    val owner: ViewModelStoreOwner = ownerDelegate.value
    var defaultExtras: CreationExtras? = null
    if (owner is HasDefaultViewModelProviderFactory) {
      defaultExtras = owner.defaultViewModelCreationExtras
    }

    return if (defaultExtras != null) defaultExtras else CreationExtras.Empty
  }
}
