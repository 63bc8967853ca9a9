/*
 * The celebrity playlist page content: CelebrityPlaylistContent collects the state, and the
 * overload below shows a placeholder while loading, then the screen with its dialogs and
 * playlist sheet, each action going to the view model.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.view.compose.request.AlertRequest
import tw.com.pelnenor.storytime.view.compose.request.ErrorMessageRequest
import tw.com.pelnenor.storytime.view.compose.widget.StoryAlertDialog
import tw.com.pelnenor.storytime.view.media.album.compose.AlbumPlaceholderScreen
import tw.com.pelnenor.storytime.view.media.album.compose.InputDialog
import tw.com.pelnenor.storytime.view.media.album.compose.PlaylistBottomSheet
import tw.com.pelnenor.storytime.view.media.album.compose.UpgradeVipDialog
import tw.com.pelnenor.storytime.view.media.album.compose.UpgradeVipDialogState
import tw.com.pelnenor.storytime.view.media.album.compose.state.PlaylistUiState
import tw.com.pelnenor.storytime.view.media.album.compose.state.StoryListUiState
import tw.com.pelnenor.storytime.view.media.celebrity.compose.CelebrityPlaylistScreen
import tw.com.pelnenor.storytime.view.media.celebrity.compose.CelebrityPlaylistUIState

/**
 * Creates a new CelebrityPlaylistContent each time this function recomposes and calls its Content.
 */
@Composable
internal fun CelebrityPlaylistFragmentContent(fragment: CelebrityPlaylistFragment, composeView: ComposeView) {
    CelebrityPlaylistContent(fragment, composeView).Content()
}

/**
 * Everything after the screen is composed over it, and each dialog or sheet shows only while its
 * state says so. Dismissing reports to the view model, so a dialog goes away only once that state
 * changes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CelebrityPlaylistFragmentContent(
    fragment: CelebrityPlaylistFragment,
    viewModel: CelebrityPlaylistViewModel,
    composeView: ComposeView,
    pageLoading: Boolean,
    celebrityPlaylistUIState: CelebrityPlaylistUIState,
    playerIsPlaying: Boolean,
    storyItemUiState: StoryListUiState,
    showVipDialogState: UpgradeVipDialogState?,
    showFreemiumDialogState: Boolean,
    showUnpublishedStoryDialogState: AlertRequest?,
    errorsState: List<ErrorMessageRequest>,
    loadingPlayListState: Boolean,
    playlistState: PlaylistUiState?,
    showBottomSheetState: Boolean,
    showInputDialogState: Boolean,
    typedPlaylistNameState: String?,
) {
    // While loading, only the placeholder is drawn. The early return also skips
    // rememberModalBottomSheetState, so the sheet state is created fresh once loading ends.
    if (pageLoading) {
        AlbumPlaceholderScreen()
        return
    }
    // isPlaying is true only when the player is playing and its current playlist matches this
    // page, so playing another list shows the play state here.
    CelebrityPlaylistScreen(
        uiState = celebrityPlaylistUIState,
        storyListUiState = storyItemUiState,
        isPlaying = playerIsPlaying && fragment.mediaViewModel.isMatchCurrentPlaylist(),
        onBackButtonClick = fragment::onBackPressed,
        onStoryItemClick = ClickPlayStoryAction(viewModel),
        onStoryItemMoreClick = ClickStoryMoreAction(viewModel),
        onShareButtonClick = ClickShareCelebrityAction(viewModel),
        onDownloadButtonClick = ClickDownloadCelebrityAction(viewModel),
        onPlayButtonClick = PlayCelebrityAction(viewModel),
        onAddButtonClick = ShowPlaylistBottomSheetAction(viewModel),
        onMenuDismissRequest = HideAllStoriesMenuAction(viewModel),
        onAddToPlaylistMenuItemClick = ShowPlaylistBottomSheetWithStoryAction(viewModel),
        onDeleteDownloadMenuItemClick = DeleteDownloadStoryAction(viewModel),
        onDownloadMenuItemClick = PostDownloadStoryAction(viewModel),
    )
    if (showVipDialogState != null) {
        // The upgrade button logs the click, starts the upgrade and closes the dialog, in that
        // order. Only the presence of showVipDialogState matters here, not its contents.
        UpgradeVipDialog(
            onVipButtonClick = {
                viewModel.logSubscriptionButtonClick()
                viewModel.clickUpgradeVip()
                viewModel.closeUpgradeVipDialog()
            },
            onDismissRequest = CloseUpgradeVipDialogAction(viewModel),
        )
    }
    if (showFreemiumDialogState) {
        // The text comes from fixed resources; a plain boolean decides whether the dialog shows.
        StoryAlertDialog(
            title = stringResource(R.string.hint),
            message = stringResource(R.string.member_center_vip_hint),
            onDismiss = CloseFreemiumDialogAction(viewModel),
        )
    }
    showUnpublishedStoryDialogState?.let {
        // The request's own message appears under a fixed system-notice title.
        StoryAlertDialog(
            title = stringResource(R.string.system_notify),
            message = it.message,
            onDismiss = CloseUnpublishedStoryDialogAction(viewModel),
        )
    }
    // Remembered before the if, so the sheet state survives the sheet being shown and hidden.
    val bottomSheetState = rememberModalBottomSheetState()
    if (showBottomSheetState) {
        PlaylistBottomSheet(
            sheetState = bottomSheetState,
            state = playlistState,
            onDismissRequest = HidePlaylistBottomSheetAction(viewModel),
            onCreatePlaylistClick = ShowInputDialogAction(viewModel),
            onPlaylistItemClick = AddToPlaylistAction(viewModel),
            loading = loadingPlayListState,
        )
    }
    if (showInputDialogState) {
        // The celebrity title serves as the placeholder, and a null typed name shows as empty
        // text. Confirm creates the playlist first and only then hides the dialog.
        InputDialog(
            defaultPlaceholder = celebrityPlaylistUIState.celebrityTitle,
            textValue = typedPlaylistNameState ?: "",
            onTextChanged = UpdatePlaylistTitleAction(viewModel),
            onDismiss = HideInputDialogAction(viewModel),
            onConfirm = {
                viewModel.createPlaylist()
                viewModel.hideInputDialog()
            },
        )
    }
    // Only the first error shows, and an empty title is passed as null. Dismissing consumes that
    // error, and when popupCurrentPage is set it also leaves the page.
    errorsState.firstOrNull()?.let { error ->
        StoryAlertDialog(
            title = error.title.ifEmpty { null },
            message = error.message,
            onDismiss = {
                viewModel.consumeError(error)
                if (error.popupCurrentPage) fragment.onBackPressed()
            },
        )
    }
}
