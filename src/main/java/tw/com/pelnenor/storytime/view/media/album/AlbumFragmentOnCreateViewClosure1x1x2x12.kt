package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * [AlbumViewModel.clickShareAlbum] 實作用於不同類 method reference 時傳遞
 */
internal class AlbumFragmentOnCreateViewClosure1x1x2x12(receiver: Any) :
    FunctionReferenceImpl(0, receiver, AlbumViewModel::class.java, "clickShareAlbum", "clickShareAlbum()V", 0),
    Function0<Unit> {
    override fun invoke() {
        (receiver as AlbumViewModel).clickShareAlbum()
    }
}
