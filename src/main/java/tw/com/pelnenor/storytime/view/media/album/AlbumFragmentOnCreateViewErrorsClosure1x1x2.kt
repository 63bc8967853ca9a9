/*
 * Property reference to AlbumState.errors, used to select that field from the state.
 */
package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.internal.PropertyReference1Impl

internal object AlbumFragmentOnCreateViewErrorsClosure1x1x2 : PropertyReference1Impl(AlbumState::class.java, "errors", "getErrors()Ljava/util/List;", 0) {
    public override fun get(receiver: Any?): Any? {
        // Any receiver that is not an AlbumState makes this cast throw.
        return (receiver as AlbumState).errors
    }
}
