/*
 * Adapts AlbumFragment.onBackPressed to a no-argument function, casting the untyped receiver on
 * every call.
 */
package tw.com.pelnenor.storytime.view.media.album


/**
 * [AlbumFragment.onBackPressed] 實作用於不同類 method reference 時傳遞
 */
internal class AlbumFragmentOnCreateViewClosure1x1x2x1(private val receiver: Any) :
    Function0<Unit> {
    override fun invoke() {
        (receiver as AlbumFragment).onBackPressed()
    }
}
