/*
 * Merges two callbacks into one that runs the delete-download action first and the dismiss request
 * second.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

internal class AlbumScreenDropDownMenuLayoutClosure1x2x1(
        private val onDeleteDownloadMenuItemClick: () -> Unit,
        private val onMenuDismissRequest: () -> Unit,
): () -> Unit {
    override fun invoke() {
        onDeleteDownloadMenuItemClick()
        onMenuDismissRequest()
    }

}
