/*
 * Calls the download callback and then the dismiss callback; an exception from the first skips the
 * second.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

/**
 * 執行下載後關閉選單
 */
internal class CollapsToolbarDropDownMenuLayoutClosure1x1x1(
    private val onDownloadAlbumClick: () -> Unit,
    private val onMenuDismissRequest: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onDownloadAlbumClick()
        onMenuDismissRequest()
    }
}
