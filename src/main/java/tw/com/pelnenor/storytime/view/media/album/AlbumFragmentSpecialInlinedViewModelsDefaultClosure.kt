/*
 * A zero-argument function that returns the fragment it was constructed with, on every call.
 */
package tw.com.pelnenor.storytime.view.media.album

import androidx.fragment.app.Fragment

class AlbumFragmentSpecialInlinedViewModelsDefaultClosure(private val thisViewModels: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
