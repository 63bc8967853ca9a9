/*
 * Returns the same Fragment it was constructed with on every call, without any lookup.
 */
package tw.com.pelnenor.storytime.view.media.download

import androidx.fragment.app.Fragment

class DownloadStoriesVMFragmentSpecialInlinedViewModelsDefaultClosure(
    private val viewModelsFragment: Fragment
) : () -> Fragment {
    override fun invoke() = viewModelsFragment
}
