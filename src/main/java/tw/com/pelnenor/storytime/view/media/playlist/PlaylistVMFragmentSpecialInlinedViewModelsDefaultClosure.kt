/*
 * Supplies the same stored fragment each time a function returning a fragment is called.
 */
package tw.com.pelnenor.storytime.view.media.playlist

import androidx.fragment.app.Fragment

class PlaylistVMFragmentSpecialInlinedViewModelsDefaultClosure(
    private val fragment: Fragment,
) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
