/*
 * Picks the ViewModelProvider.Factory: the owner's default factory when the owner implements
 * HasDefaultViewModelProviderFactory, otherwise the default factory of the fragment given at
 * construction.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

public class CelebrityPlaylistFragmentSpecialInlinedViewModelsDefault5(
  private val thisViewModels: Fragment,
  private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
  public override fun invoke(): ViewModelProvider.Factory {
    // Reading ownerDelegate.value resolves the lazy owner here, on the first call.
    val owner: ViewModelStoreOwner = ownerDelegate.value
    var factory: ViewModelProvider.Factory? = null
    if (owner is HasDefaultViewModelProviderFactory) {
      factory = owner.defaultViewModelProviderFactory
    }

    if (factory != null) return factory;
    // Fallback for an owner that does not implement HasDefaultViewModelProviderFactory.
    return thisViewModels.defaultViewModelProviderFactory
  }
}
