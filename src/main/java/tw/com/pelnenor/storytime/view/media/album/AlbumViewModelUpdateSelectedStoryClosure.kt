/*
 * Stateless reducer, shared as one object, that returns a copy of an AlbumState with selectedStory
 * cleared to null.
 */
package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object AlbumViewModelUpdateSelectedStoryClosure : Lambda<AlbumState>(1), Function1<AlbumState, AlbumState> {
    override fun invoke(state: AlbumState): AlbumState {
        return state.copy(selectedStory = null)
    }
}
