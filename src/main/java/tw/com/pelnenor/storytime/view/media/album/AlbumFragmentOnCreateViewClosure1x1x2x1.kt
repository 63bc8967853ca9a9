package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * [AlbumFragment.onBackPressed] 實作用於不同類 method reference 時傳遞
 */
internal class AlbumFragmentOnCreateViewClosure1x1x2x1(receiver: Any) :
    FunctionReferenceImpl(0, receiver, AlbumFragment::class.java, "onBackPressed", "onBackPressed()V", 0),
    Function0<Unit> {
    override fun invoke() {
        (receiver as AlbumFragment).onBackPressed()
    }
}
