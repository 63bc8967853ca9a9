/*
 * Lays out the edit screen's content inside the given padding: a scrollable white column with the
 * draggable favorites list on top and the addable filtered playlists below it. When
 * isAllPlaylistsEmpty is true, an empty-state view is drawn as well, layered over the column
 * rather than replacing it. All three child composables are called with the fragment as receiver,
 * and null lists are turned into empty ones before they are passed down.
 */
package tw.com.pelnenor.storytime.view.fragment.favoritePlaylists

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.zIndex
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.response.PlaylistResponse

// region 內容
internal class FavoritePlaylistsBody(
    private val isAllPlaylistsEmpty: Boolean,
    private val fragment: FavoritePlaylistsFragment,
    private val favoritePlaylists: List<PlaylistResponse>?,
    private val onRemoveFavoritePlaylistsClick: (Int, PlaylistResponse) -> Unit,
    private val onDragStart: () -> Unit,
    private val onItemsReorder: (List<PlaylistResponse>) -> Unit,
    private val filteredPlaylists: List<PlaylistResponse>?,
    private val onAddFavoritePlaylistsClick: (Int, PlaylistResponse) -> Unit
) : @Composable (PaddingValues) -> Unit{
    @Composable
    override fun invoke(innerPadding: PaddingValues) {
        // 全部沒資料
        if (isAllPlaylistsEmpty) {
            // The empty state and the column are siblings; zIndex 1 draws the empty state above
            // the column, and its full size and white background cover the lists beneath.
            with(fragment) {
                AllPlaylistsEmpty(
                    modifier = Modifier
                        .padding(innerPadding)
                        .zIndex(1.0f)
                        .fillMaxSize()
                        .background(colorResource(id = R.color.white))
                )
            }
        }

        // Composed whether or not the empty state is shown; verticalScroll with a remembered state
        // scrolls both lists as one unit and keeps the position across recompositions.
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .background(colorResource(id = R.color.white))
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            with(fragment) {
                DragFavoritePlaylists(
                    favoritePlaylists = favoritePlaylists ?: listOf(),
                    onDragListItemClicked = onRemoveFavoritePlaylistsClick,
                    onDragListFinished = onDragStart,
                    saveFavoritePlaylists = onItemsReorder
                )
                // Placed after the favorites, so the filtered playlists always appear below them
                // in the same scroll.
                FilteredPlaylists(
                    filteredPlaylists = filteredPlaylists ?: listOf(),
                    onFilteredListClicked = onAddFavoritePlaylistsClick
                )
            }
        }
    }
}
// endregion
