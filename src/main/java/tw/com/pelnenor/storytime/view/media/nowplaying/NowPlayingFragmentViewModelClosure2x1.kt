/*
 * Builds the view model by passing the fragment to the factory's create method and returns it as a
 * plain ViewModel.
 */
package tw.com.pelnenor.storytime.view.media.nowplaying

import androidx.lifecycle.ViewModel

internal class NowPlayingFragmentViewModelClosure2x1(private val fragment: NowPlayingFragment) :
    (NowPlayingMediaViewModel.Factory) -> ViewModel {
    override fun invoke(factory: NowPlayingMediaViewModel.Factory): ViewModel =
        factory.create(fragment)
}
