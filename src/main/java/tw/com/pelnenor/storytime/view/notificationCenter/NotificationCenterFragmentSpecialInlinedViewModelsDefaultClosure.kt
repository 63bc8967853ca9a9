/*
 * A no-argument function value that returns the fragment it was constructed with on every call.
 */
package tw.com.pelnenor.storytime.view.notificationCenter

import androidx.fragment.app.Fragment

class NotificationCenterFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) :
    () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
