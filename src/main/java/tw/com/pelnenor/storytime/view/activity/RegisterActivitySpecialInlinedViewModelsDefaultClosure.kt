/*
 * Returns the given activity's defaultViewModelProviderFactory each time it is invoked, wrapped as
 * a no-argument Function0.
 */
package tw.com.pelnenor.storytime.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.functions.Function0

class RegisterActivitySpecialInlinedViewModelsDefaultClosure(
    private val viewModelsActivity: ComponentActivity
) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return viewModelsActivity.defaultViewModelProviderFactory
    }
}
