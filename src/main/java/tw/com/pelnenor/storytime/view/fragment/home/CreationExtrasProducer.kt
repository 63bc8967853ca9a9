/*
 * Supplies the creation extras for building a view model.
 */
package tw.com.pelnenor.storytime.view.fragment.home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
  private val extrasProducer: (() -> CreationExtras)?,
  private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
  /**
   * Order of choice: the given producer's result, then the owner's default extras if it has a
   * default factory, then empty extras.
   */
  override fun invoke(): CreationExtras = extrasProducer?.invoke()
    ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
    ?: CreationExtras.Empty
}
