/*
 * Merges two callbacks into one that runs the download action first and the dismiss request
 * second.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

internal class AlbumScreenDropDownMenuLayoutClosure1x3x1(
        private val onDownloadMenuItemClick: () -> Unit,
        private val onMenuDismissRequest: () -> Unit,
): () -> Unit {
    override fun invoke() {
        onDownloadMenuItemClick()
        onMenuDismissRequest()
    }

}
