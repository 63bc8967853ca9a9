/*
 * Reducer that removes the captured error from errors. The filter drops every equal entry,
 * duplicates included, and keeps the rest in order.
 */
package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.functions.Function1

internal class AlbumViewModelConsumeErrorClosure(
    private val error: ErrorMessageRequest
) : Function1<AlbumState, AlbumState> {
    override fun invoke(state: AlbumState) = state.copy(
        errors = state.errors.filter { it != error }
    )
}
