/*
 * Wraps a fragment as a function that always returns that fragment.
 */
package tw.com.pelnenor.storytime.view.fragment.home

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
  override fun invoke(): Fragment = fragment
}
