/*
 * Supplies the view model factory, reading the owner through a Lazy that is first initialised on
 * the first call.
 */
package tw.com.pelnenor.storytime.view.fragment.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProducer(
  private val fragment: Fragment,
  private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {
  /**
   * An owner with no default factory, such as a bare ViewModelStoreOwner, falls back to the
   * fragment's own default factory.
   */
  override fun invoke(): ViewModelProvider.Factory = (ownerDelegate.value as?
      HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
    ?: fragment.defaultViewModelProviderFactory
}
