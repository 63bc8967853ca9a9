/*
 * Singleton property reference to AlbumState.stories; get casts its receiver to AlbumState and
 * returns that list.
 */
package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.internal.PropertyReference1Impl

internal object AlbumViewModelClosure3 : PropertyReference1Impl(
    AlbumState::class.java,
    "stories",
    "getStories()Ljava/util/List;",
    0
) {
    override fun get(receiver: Any?) = (receiver as AlbumState).stories
}
