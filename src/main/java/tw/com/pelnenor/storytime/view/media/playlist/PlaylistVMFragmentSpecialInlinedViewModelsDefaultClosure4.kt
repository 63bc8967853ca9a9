/*
 * Builds the creation extras for a view model and prefers extras from the optional producer.
 * Without a producer, it takes the owner's default extras when the owner offers a default factory,
 * and otherwise empty extras.
 */
package tw.com.pelnenor.storytime.view.media.playlist

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Используется для делегатов
 */
class PlaylistVMFragmentSpecialInlinedViewModelsDefaultClosure4(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // Copying the property into a local lets the null check smart-cast it for the call below.
        val extrasProducer = extrasProducer
        if (extrasProducer != null) {
            extrasProducer().let { extras ->
                if (extras != null) return extras
            }
        }

        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelCreationExtras
        else
            CreationExtras.Empty
    }
}
