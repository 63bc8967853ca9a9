/*
 * A zero-argument function that always returns the Fragment passed to its constructor.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

import androidx.fragment.app.Fragment

public class CelebrityPlaylistFragmentSpecialInlinedViewModelsDefault1(
  private val thisViewModels: Fragment
) : Function0<Fragment> {
  public override fun invoke(): Fragment = thisViewModels
}
