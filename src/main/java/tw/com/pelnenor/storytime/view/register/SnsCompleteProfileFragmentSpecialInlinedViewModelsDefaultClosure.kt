/*
 * Wraps a fragment as a no-argument function that returns that same fragment every time it is
 * invoked.
 */
package tw.com.pelnenor.storytime.view.register

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class SnsCompleteProfileFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
