/*
 * Supplies the fragment it was constructed with, returning that same instance on every call.
 */
package tw.com.pelnenor.storytime.view.media.download

import androidx.fragment.app.Fragment

class DownloadAlbumVMFragmentSpecialInlinedViewModelsDefaultClosure(private val thisViewModels: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
