/*
 * Builds a new ActionInteractor on every call, serving as a no-argument factory function object.
 */
package tw.com.pelnenor.storytime.view.media.playlist

import tw.com.pelnenor.storytime.interactor.ActionInteractor

internal object PlaylistShareBottomSheetFragmentActionInteractorClosure2 : () -> ActionInteractor {
    override fun invoke(): ActionInteractor = ActionInteractor()
}
