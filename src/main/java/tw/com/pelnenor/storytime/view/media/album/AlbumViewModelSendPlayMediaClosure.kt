/*
 * Reducer that replaces playMediaRequest with a new PlayMediaRequest built from the captured item
 * id and seek position; either value may be null and is passed through unchanged.
 */
package tw.com.pelnenor.storytime.view.media.album

internal class AlbumViewModelSendPlayMediaClosure(
    private val mediaItemId: Int?,
    private val seekToMs: Long?
) : Function1<AlbumState, AlbumState> {

    override fun invoke(state: AlbumState): AlbumState {
        return state.copy(
            playMediaRequest = PlayMediaRequest(
                mediaItemId = mediaItemId,
                seekToMs = seekToMs
            )
        )
    }

}
