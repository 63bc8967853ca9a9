/*
 * Reducer that replaces updateUiRequest with a new UpdateUiRequest holding the captured reason
 * code and optional Bundle; a null Bundle is passed through unchanged.
 */
package tw.com.pelnenor.storytime.view.media.album

import android.os.Bundle

internal class AlbumViewModelSendUiUpdateClosure(
    private val reason: Int,
    private val data: Bundle?
) : Function1<AlbumState, AlbumState> {

    override fun invoke(state: AlbumState): AlbumState {
        return state.copy(
            updateUiRequest = UpdateUiRequest(
                reason = reason,
                data = data
            )
        )
    }

}
