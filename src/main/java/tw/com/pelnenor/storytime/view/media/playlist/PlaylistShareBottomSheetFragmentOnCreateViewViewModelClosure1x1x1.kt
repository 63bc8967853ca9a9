/*
 * Supplies the fragment's args, read anew on each call and returned untyped as Any?.
 */
package tw.com.pelnenor.storytime.view.media.playlist

internal class PlaylistShareBottomSheetFragmentOnCreateViewViewModelClosure1x1x1(private val fragment: PlaylistShareBottomSheetFragment) : () -> Any? {
    override fun invoke(): Any? = fragment.args
}
