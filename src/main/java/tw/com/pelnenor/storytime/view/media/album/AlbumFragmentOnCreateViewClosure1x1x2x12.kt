/*
 * Adapts AlbumViewModel.clickShareAlbum to a no-argument function, casting the stored receiver
 * each time it runs.
 */
package tw.com.pelnenor.storytime.view.media.album


/**
 * [AlbumViewModel.clickShareAlbum] 實作用於不同類 method reference 時傳遞
 */
internal class AlbumFragmentOnCreateViewClosure1x1x2x12(private val receiver: Any) :
    Function0<Unit> {
    override fun invoke() {
        (receiver as AlbumViewModel).clickShareAlbum()
    }
}
