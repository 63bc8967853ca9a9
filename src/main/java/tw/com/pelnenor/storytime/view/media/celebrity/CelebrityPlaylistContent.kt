/*
 * Builds the Compose UI for a celebrity playlist page hosted by a fragment. Content gets a
 * Mavericks view model from the fragment's arguments and subscribes to individual state
 * properties. It hands loaded stories to the fragment's media view model and registers the
 * fragment's listeners. It then passes every collected value to CelebrityPlaylistScreen inside
 * MaterialTheme. Each state change recomposes Content and repeats these steps in the same order.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel

/**
 * Holds the fragment so Content can reach its arguments, listener setup and media view model;
 * composeView is only passed on to the screen.
 */
internal class CelebrityPlaylistContent(
    private val fragment: CelebrityPlaylistFragment,
    private val composeView: ComposeView
) {
    @Composable
    fun Content() {
        fragment.LogScreenView()
        // argsFactory hands the fragment's arguments Bundle to Mavericks as the args for building
        // the view model's initial state.
        val viewModel: CelebrityPlaylistViewModel = mavericksViewModel(argsFactory = { fragment.arguments })

        // Keep the media view model's display list in sync with the loaded stories
        val stories by viewModel.collectAsState(CelebrityPlaylistState::stories)
        // A null stories value skips the call, leaving the display list that was last set.
        stories?.let { fragment.mediaViewModel.setDisplayMediaItems(it) }

        // Each collectAsState with a property reference reads just that one field, so the screen
        // receives updates field by field.
        val pageLoading by viewModel.collectAsState(CelebrityPlaylistState::pageLoading)
        val uiState by viewModel.collectAsState(CelebrityPlaylistState::celebrityPlaylistUIState)
        val playing by viewModel.collectAsState(CelebrityPlaylistState::playing)
        val storyListState by viewModel.collectAsState(CelebrityPlaylistState::storyListState)
        val showUpgradeVipPopUp by viewModel.collectAsState(CelebrityPlaylistState::showUpgradeVipPopUp)
        val showFreemiumDialog by viewModel.collectAsState(CelebrityPlaylistState::showFreemiumDialog)
        val showUnpublishedStoryDialog by viewModel.collectAsState(CelebrityPlaylistState::showUnpublishedStoryDialog)
        val errors by viewModel.collectAsState(CelebrityPlaylistState::errors)
        val loadingPlayList by viewModel.collectAsState(CelebrityPlaylistState::loadingPlaylist)
        val playlist by viewModel.collectAsState(CelebrityPlaylistState::playlist)
        val showBottomSheet by viewModel.collectAsState(CelebrityPlaylistState::showPlaylistBottomSheet)
        val showInputDialog by viewModel.collectAsState(CelebrityPlaylistState::showInputDialog)
        // This value comes from a separate flow on the view model, not from
        // CelebrityPlaylistState, and is read with Compose's own collectAsState.
        val typedPlaylistName by viewModel.typedPlaylistName.collectAsState()

        fragment.setUpUpdateUiListener(viewModel)
        fragment.setUpPlayMediaListener(viewModel)
        fragment.setUpMediaListener(viewModel)
        fragment.setUpToastEvent(viewModel)

        MaterialTheme {
            CelebrityPlaylistFragmentContent(
                fragment = fragment,
                viewModel = viewModel,
                composeView = composeView,
                pageLoading = pageLoading,
                celebrityPlaylistUIState = uiState,
                playerIsPlaying = playing,
                storyItemUiState = storyListState,
                showVipDialogState = showUpgradeVipPopUp,
                showFreemiumDialogState = showFreemiumDialog,
                showUnpublishedStoryDialogState = showUnpublishedStoryDialog,
                errorsState = errors,
                loadingPlayListState = loadingPlayList,
                playlistState = playlist,
                showBottomSheetState = showBottomSheet,
                showInputDialogState = showInputDialog,
                typedPlaylistNameState = typedPlaylistName,
            )
        }
    }
}
