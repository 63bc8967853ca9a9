package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * [AlbumViewModel.clickDownloadAlbum] 實作用於不同類 method reference 時傳遞
 */
internal class AlbumFragmentOnCreateViewClosure1x1x2x11(receiver: Any) :
    FunctionReferenceImpl(0, receiver, AlbumViewModel::class.java, "clickDownloadAlbum", "clickDownloadAlbum()V", 0),
    Function0<Unit> {
    override fun invoke() {
        (receiver as AlbumViewModel).clickDownloadAlbum()
    }
}
