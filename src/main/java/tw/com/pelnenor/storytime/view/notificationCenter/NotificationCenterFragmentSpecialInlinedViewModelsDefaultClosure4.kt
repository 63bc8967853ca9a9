/*
 * Chooses the CreationExtras for view model creation through a three-step fallback.
 */
package tw.com.pelnenor.storytime.view.notificationCenter

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

class NotificationCenterFragmentSpecialInlinedViewModelsDefaultClosure4(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * A producer that exists and returns non-null wins; otherwise an owner implementing
     * HasDefaultViewModelProviderFactory gives its defaults; otherwise Empty. Example: no producer
     * and a plain owner gives CreationExtras.Empty.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty

}
