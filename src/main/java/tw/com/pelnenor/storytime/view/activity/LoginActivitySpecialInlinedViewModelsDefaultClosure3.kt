/*
 * Returns the CreationExtras used to build a ViewModel. It calls the given producer when one is
 * present and falls back to the activity's default extras when the producer is null or returns
 * null.
 */
package tw.com.pelnenor.storytime.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class LoginActivitySpecialInlinedViewModelsDefaultClosure3(
    /** A [CreationExtras] producer, null for delegating the default extras  */
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extrasProducer = extrasProducer
        return if (extrasProducer != null) {
            extrasProducer() ?: activity.defaultViewModelCreationExtras
        } else {
            activity.defaultViewModelCreationExtras
        }
    }
}
