/*
 * Reducer that returns a copy of an AlbumState with selectedStory set to the IncludeStoriesVO
 * captured at construction; the reducer object that nulls selectedStory undoes it.
 */
package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO

internal class AlbumViewModelUpdateSelectedStoryClosure2(private val includeStoriesVO: IncludeStoriesVO) :
    Lambda<AlbumState>(1), Function1<AlbumState, AlbumState> {
    override fun invoke(state: AlbumState): AlbumState {
        return state.copy(selectedStory = includeStoriesVO)
    }
}
