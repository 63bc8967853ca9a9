/*
 * Returns the same fragment it was built with, unchanged, on every call.
 */
package tw.com.pelnenor.storytime.view.media.record

import androidx.fragment.app.Fragment

class HistoryFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
