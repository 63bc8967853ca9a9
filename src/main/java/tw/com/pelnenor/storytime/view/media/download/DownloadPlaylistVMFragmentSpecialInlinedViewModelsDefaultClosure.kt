/*
 * Hands back the wrapped fragment itself, unchanged, each time it is called.
 */
package tw.com.pelnenor.storytime.view.media.download

import androidx.fragment.app.Fragment

class DownloadPlaylistVMFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
