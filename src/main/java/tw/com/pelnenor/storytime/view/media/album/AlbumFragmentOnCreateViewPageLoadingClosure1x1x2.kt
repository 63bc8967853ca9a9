/*
 * Property reference to AlbumState.pageLoading, the flag that switches the album screen to its
 * placeholder.
 */
package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.internal.PropertyReference1Impl

internal object AlbumFragmentOnCreateViewPageLoadingClosure1x1x2 : PropertyReference1Impl(AlbumState::class.java, "pageLoading", "getPageLoading()Z", 0) {
    public override fun get(receiver: Any?): Any? {
        // The value is returned boxed; the cast throws for other receiver types.
        return (receiver as AlbumState).pageLoading
    }
}
