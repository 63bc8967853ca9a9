/*
 * Returns the given activity's ViewModelStore on each call, wrapped as a no-argument Function0
 * that produces a ViewModelStore.
 */
package tw.com.pelnenor.storytime.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

import kotlin.jvm.functions.Function0

class RegisterActivitySpecialInlinedViewModelsDefaultClosure2(private val viewModelsActivity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return viewModelsActivity.viewModelStore
    }
}
