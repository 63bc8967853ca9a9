/*
 * Holds every argument of one favoritePlaylistsScreen call so the screen can be drawn again later:
 * each invoke passes the stored fragment, data, flags and callbacks, plus the newly supplied
 * composer and mask, straight to FavoritePlaylistsFragment.favoritePlaylistsScreen.
 */
package tw.com.pelnenor.storytime.view.fragment.favoritePlaylists

import androidx.compose.runtime.Composer
import tw.com.pelnenor.storytime.model.response.PlaylistResponse

class FavoritePlaylistsScreenLambda13(
    private val fragment: FavoritePlaylistsFragment,
    private val isAllPlaylistsEmpty: Boolean,
    private val favoritePlaylists: List<PlaylistResponse>?,
    private val filteredPlaylists: List<PlaylistResponse>?,
    private val isSaveEnable: Boolean,
    private val onBackPressed: () -> Unit,
    private val onItemsReorder: (List<PlaylistResponse>) -> Unit,
    private val onSaveFavoritePlaylistsClick: () -> Unit,
    private val onDragStart: () -> Unit,
    private val onRemoveFavoritePlaylistsClick: (Int, PlaylistResponse) -> Unit,
    private val onAddFavoritePlaylistsClick: (Int, PlaylistResponse) -> Unit,
    private val changed: Int,
    private val changed1: Int,
    private val changed2: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * Both arguments arrive untyped; composer must be a Composer and changedMask an Int, otherwise
     * the casts throw ClassCastException before the screen runs.
     */
    override fun invoke(composer: Any?, changedMask: Any?): Any {
        // The three stored change ints are passed unchanged on every call; only the composer and
        // mask vary between calls.
        return FavoritePlaylistsFragment.favoritePlaylistsScreen(
            fragment,
            isAllPlaylistsEmpty,
            favoritePlaylists,
            filteredPlaylists,
            isSaveEnable,
            onBackPressed,
            onItemsReorder,
            onSaveFavoritePlaylistsClick,
            onDragStart,
            onRemoveFavoritePlaylistsClick,
            onAddFavoritePlaylistsClick,
            changed,
            changed1,
            changed2,
            composer as Composer,
            changedMask as Int
        )
    }
}
