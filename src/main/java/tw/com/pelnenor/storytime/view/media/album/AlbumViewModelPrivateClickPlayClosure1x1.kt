/*
 * Reducer that sets dialogRequest to an alert carrying the unpublished-story string resource,
 * which is read through the view model's context each time it runs.
 */
package tw.com.pelnenor.storytime.view.media.album

import tw.com.pelnenor.storytime.R

internal class AlbumViewModelPrivateClickPlayClosure1x1(
    private val viewModel: AlbumViewModel
) : Function1<AlbumState, AlbumState> {

    override fun invoke(state: AlbumState): AlbumState {
        return state.copy(
            dialogRequest = AlertRequest(viewModel.context.getString(R.string.dialog_unpublished_story))
        )
    }

}
