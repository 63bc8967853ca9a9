/*
 * Draws one row of the user's favorite playlists on a dark background with a remove icon, and
 * reports a tap back to the caller together with the row's position.
 */
package tw.com.pelnenor.storytime.view.fragment.favoritePlaylists

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.response.PlaylistResponse
import tw.com.pelnenor.storytime.view.compose.widget.StoryFavoritePlaylistItem

// region 可拖曳選擇的播放清單
internal class DragFavoritePlaylistsItem(
    private val onRemoveFavoritePlaylistsClick: (Int, PlaylistResponse) -> Unit
) : @Composable (Int, PlaylistResponse) -> Unit{
    @Composable
    override fun invoke(index: Int, item: PlaylistResponse) {
        // Missing data never reaches the widget as null: a null cover list becomes an empty list
        // and a null title becomes an empty string.
        StoryFavoritePlaylistItem(
            icon = painterResource(id = R.drawable.ic_playlists_remove),
            covers = item.cover ?: listOf(),
            title = item.title.orEmpty(),
            showDrag = true,
            onAddClick = {
                // 移除我的最愛
                onRemoveFavoritePlaylistsClick(index, item)
            }
        )
    }
}
// endregion
