/*
 * Calls the stored producer and casts its result to a ViewModelStoreOwner, so a result of any
 * other type makes the call throw.
 */
package tw.com.pelnenor.storytime.view.register

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class SnsCompleteProfileFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: Function0<*>) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
