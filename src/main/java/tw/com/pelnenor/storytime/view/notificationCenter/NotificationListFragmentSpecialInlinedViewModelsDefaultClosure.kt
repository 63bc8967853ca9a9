/*
 * Supplies a fixed Fragment, returning the instance given at construction on every call.
 */
package tw.com.pelnenor.storytime.view.notificationCenter

import androidx.fragment.app.Fragment

class NotificationListFragmentSpecialInlinedViewModelsDefaultClosure(private val thisViewModels: Fragment): () -> Fragment {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
