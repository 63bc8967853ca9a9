/*
 * Renders the favorite-playlists screen by getting the Mavericks view model, collecting four state
 * fields through property-reference objects, and handing them to the host fragment's screen
 * composable. Each collected field triggers recomposition when it changes. The fragment's toast,
 * save, error, loading and back-press handlers are registered first against the same view model.
 * User actions flow back to the view model as its method references.
 */
package tw.com.pelnenor.storytime.view.fragment.favoritePlaylists

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue

import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel

import kotlin.reflect.KProperty1

import tw.com.pelnenor.storytime.model.response.PlaylistResponse

    // Compose content hosted by FavoritePlaylistsFragment
    internal class FavoritePlaylistsContent(
        private val hostFragment: FavoritePlaylistsFragment
    ) {
        /**
         * The unchecked casts give the untyped reference objects the KProperty1 types that
         * collectAsState needs.
         */
        @Suppress("UNCHECKED_CAST")
        @Composable
        fun invoke() {
            // The same instance feeds every Setup call and the screen.
            val viewModel: FavoritePlaylistsViewModel = mavericksViewModel()
            val favoritePlaylists by viewModel.collectAsState(
                FavoritePlaylistsProperty as KProperty1<FavoritePlaylistsState, List<PlaylistResponse>?>
            )
            val filteredPlaylists by viewModel.collectAsState(
                FilteredPlaylistsProperty as KProperty1<FavoritePlaylistsState, List<PlaylistResponse>?>
            )
            val isSaveEnable by viewModel.collectAsState(
                SaveEnableProperty as KProperty1<FavoritePlaylistsState, Boolean>
            )
            val isAllPlaylistsEmpty by viewModel.collectAsState(
                AllPlaylistsEmptyProperty as KProperty1<FavoritePlaylistsState, Boolean>
            )

            hostFragment.SetupToastRequest(viewModel)
            // After playlists are saved, and on API errors below, the page closes by delegating to
            // the activity's back press.
            hostFragment.SetupPlaylistsSavedRequest(viewModel, { hostFragment.requireActivity().onBackPressed() })
            hostFragment.SetupApiErrorRequest(viewModel, { hostFragment.requireActivity().onBackPressed() })
            hostFragment.SetupInitLoading(viewModel)
            hostFragment.SetupLoadingProgress(viewModel)
            hostFragment.SetupRememberSaveFavoritePlaylistsRequest(viewModel)
            hostFragment.SetupBackPressPageRequest(viewModel)

            // The back lambda closes the page directly, bypassing the view model.
            hostFragment.FavoritePlaylistsScreen(
                isAllPlaylistsEmpty,
                favoritePlaylists.orEmpty(),
                filteredPlaylists.orEmpty(),
                isSaveEnable,
                viewModel::onDragStart,
                viewModel::onFavoritePlaylistsChanges,
                viewModel::onSaveFavoritePlaylistsClick,
                { hostFragment.requireActivity().onBackPressed() },
                viewModel::onAddFavoritePlaylistsClick,
                viewModel::onRemoveFavoritePlaylistsClick
            )
        }
    }

// The fragment's whole Compose content
@Composable
internal fun OnCreateViewContent(hostFragment: FavoritePlaylistsFragment) = FavoritePlaylistsContent(hostFragment).invoke()
