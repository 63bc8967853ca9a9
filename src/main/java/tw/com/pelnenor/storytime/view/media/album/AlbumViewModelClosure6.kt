/*
 * Singleton property reference to AlbumState.recommendations, a list by its getter signature; get
 * casts the receiver to AlbumState.
 */
package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.internal.PropertyReference1Impl

internal object AlbumViewModelClosure6 : PropertyReference1Impl(
    AlbumState::class.java,
    "recommendations",
    "getRecommendations()Ljava/util/List;",
    0
) {
    override fun get(receiver: Any?) = (receiver as AlbumState).recommendations
}
