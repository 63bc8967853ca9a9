/*
 * Merges two callbacks into one that runs the add-to-playlist action first and the dismiss request
 * second.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

internal class AlbumScreenDropDownMenuLayoutClosure1x1x1(
        private val onAddToPlaylistMenuItemClick: () -> Unit,
        private val onMenuDismissRequest: () -> Unit,
): () -> Unit {
    override fun invoke() {
        onAddToPlaylistMenuItemClick()
        onMenuDismissRequest()
    }

}
