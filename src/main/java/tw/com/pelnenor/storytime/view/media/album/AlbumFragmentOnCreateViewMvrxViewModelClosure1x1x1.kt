/*
 * Zero-argument function that returns the fragment's arguments when it is called.
 */
package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class AlbumFragmentOnCreateViewMvrxViewModelClosure1x1x1(
    private val fragment: AlbumFragment,
) : Lambda<Any?>(0), Function0<Any?> {
    public override fun invoke(): Any? {
        // The value is read at each call, not captured when the object is built.
        return fragment.arguments
    }
}
