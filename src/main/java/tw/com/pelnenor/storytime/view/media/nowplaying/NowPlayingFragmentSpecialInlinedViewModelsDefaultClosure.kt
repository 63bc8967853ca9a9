/*
 * Returns the wrapped fragment unchanged on every call, so the fragment itself acts as the owner.
 */
package tw.com.pelnenor.storytime.view.media.nowplaying

import androidx.fragment.app.Fragment

class NowPlayingFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
