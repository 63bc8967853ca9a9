/*
 * Supplies CreationExtras for ViewModel creation. It uses the optional producer's result when a
 * producer is given, and otherwise falls back to the activity's defaultViewModelCreationExtras.
 */
package tw.com.pelnenor.storytime.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.jvm.functions.Function0

class RegisterActivitySpecialInlinedViewModelsDefaultClosure3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val viewModelsActivity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: viewModelsActivity.defaultViewModelCreationExtras
    }
}
