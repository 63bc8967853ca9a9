package tw.com.pelnenor.storytime.view.notificationCenter

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * If there is an [androidx.lifecycle.HasDefaultViewModelProviderFactory] attached to the [ownerDelegate]'s property
 * delegate, returns [androidx.lifecycle.HasDefaultViewModelProviderFactory.getDefaultViewModelProviderFactory]. Otherwise
 * returns the [defaultViewModelProviderFactory] pointing to the [fragment][thisViewModels] itself.
 */
class NotificationContentFragmentSpecialInlinedViewModelsDefaultClosure5(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: thisViewModels.defaultViewModelProviderFactory
}
