/*
 * Returns the activity's ViewModelStore when invoked, reading it again on each call.
 */
package tw.com.pelnenor.storytime.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class LoginActivitySpecialInlinedViewModelsDefaultClosure2(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
