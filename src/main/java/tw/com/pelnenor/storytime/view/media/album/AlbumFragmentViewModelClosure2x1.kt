/*
 * Turns a TransitionAlbumMediaViewModel.Factory into a view model by calling create with the
 * fragment passed as its IUpdateUi.
 */
package tw.com.pelnenor.storytime.view.media.album

import androidx.lifecycle.ViewModel
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

internal class AlbumFragmentViewModelClosure2x1(private val fragment: AlbumFragment) : Function1<TransitionAlbumMediaViewModel.Factory, ViewModel> {
    override fun invoke(factory: TransitionAlbumMediaViewModel.Factory): ViewModel {
        return factory.create(fragment as IUpdateUi)
    }
}
