/*
 * Builds the album screen's Compose content from a set of State holders, each of which is read on
 * every composition. While pageLoading is true it shows only a placeholder. Otherwise it draws
 * AlbumScreen and then stacks the VIP dialog, the unpublished-story alert, the playlist sheet, the
 * name input dialog and the error alert on top, each gated by its own state. Every user action
 * goes through a small function object that wraps the view model, the fragment or the pager. Those
 * objects send the event back to the view model, whose updated state recomposes this content.
 */
package tw.com.pelnenor.storytime.view.media.album

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.view.compose.widget.StoryAlertDialog
import tw.com.pelnenor.storytime.view.media.album.compose.AlbumPlaceholderScreen
import tw.com.pelnenor.storytime.view.media.album.compose.AlbumScreen
import tw.com.pelnenor.storytime.view.media.album.compose.InputDialog
import tw.com.pelnenor.storytime.view.media.album.compose.PlaylistBottomSheet
import tw.com.pelnenor.storytime.view.media.album.compose.UpgradeVipDialog
import tw.com.pelnenor.storytime.view.media.album.compose.state.AlbumUiState
import tw.com.pelnenor.storytime.view.media.album.compose.state.PlaylistUiState
import tw.com.pelnenor.storytime.view.media.album.compose.state.StoryListUiState

// Album screen content: placeholder while loading, then the album with its dialogs and playlist sheet.
internal class AlbumFragmentOnCreateViewClosure1x1x2(
    private val fragment: AlbumFragment,
    private val mvrxViewModel: AlbumViewModel,
    private val pageLoading: State<Boolean>,
    private val playing: State<Boolean>,
    private val uiState: State<AlbumUiState>,
    private val storyListUiState: State<StoryListUiState>,
    private val coroutineScope: CoroutineScope,
    private val showUpgradeVipPopUp: State<Boolean>,
    private val showUnpublishedStoryDialog: State<AlertRequest?>,
    private val showBottomSheet: State<Boolean>,
    private val playlist: State<PlaylistUiState?>,
    private val loadingPlayList: State<Boolean>,
    private val showInputDialog: State<Boolean>,
    private val typedPlaylistName: State<String?>,
    private val errors: State<List<ErrorMessageRequest>>,
) : @Composable () -> Unit {

    /**
     * Both opt-ins are needed because the pager and modal bottom sheet state APIs are marked
     * experimental.
     */
    @OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke() {
        // This call comes before the loading check, so it runs in both branches and the same pager
        // state survives switching between placeholder and album; pageCount takes a function,
        // supplied by the object passed.
        val pagerState = rememberPagerState(
            initialPage = 0,
            pageCount = AlbumFragmentOnCreateViewPagerStateClosure1x1x2x1,
        )
        // The early return means no album, dialog or sheet is drawn while loading, and the bottom
        // sheet state below is not remembered yet.
        if (pageLoading.value) {
            AlbumPlaceholderScreen()
            return
        }
        // The indicator is true only when playback is on and the current playlist matches; the &&
        // skips the match check when not playing, and it reads the view model through the
        // fragment.
        val isPlaying = playing.value && fragment.viewModel.isMatchCurrentPlaylist()
        // Arguments are positional, so the callback order must match AlbumScreen's parameters;
        // only the second callback gets the coroutine scope and pager state.
        AlbumScreen(
            Modifier,
            isPlaying,
            uiState.value,
            storyListUiState.value,
            pagerState,
            AlbumFragmentOnCreateViewClosure1x1x2x12(mvrxViewModel),
            AlbumFragmentOnCreateViewClosure1x1x2x13(coroutineScope, pagerState),
            AlbumFragmentOnCreateViewClosure1x1x2x1(fragment),
            AlbumFragmentOnCreateViewClosure1x1x2x2(mvrxViewModel),
            AlbumFragmentOnCreateViewClosure1x1x2x3(mvrxViewModel),
            AlbumFragmentOnCreateViewClosure1x1x2x4(mvrxViewModel),
            AlbumFragmentOnCreateViewClosure1x1x2x5(mvrxViewModel),
            AlbumFragmentOnCreateViewClosure1x1x2x6(mvrxViewModel),
            AlbumFragmentOnCreateViewClosure1x1x2x7(mvrxViewModel),
            AlbumFragmentOnCreateViewClosure1x1x2x8(mvrxViewModel),
            AlbumFragmentOnCreateViewClosure1x1x2x9(mvrxViewModel),
            AlbumFragmentOnCreateViewClosure1x1x2x10(mvrxViewModel),
            AlbumFragmentOnCreateViewClosure1x1x2x11(mvrxViewModel),
        )
        // Both VIP callbacks only reach the view model, so the dialog stays until the state flag
        // turns false.
        if (showUpgradeVipPopUp.value) {
            UpgradeVipDialog(
                onVipButtonClick = AlbumFragmentOnCreateViewClosure1x1x2x14(mvrxViewModel),
                onDismissRequest = AlbumFragmentOnCreateViewClosure1x1x2x15(mvrxViewModel),
            )
        }
        // A non-null AlertRequest shows the alert with its message; null hides it.
        showUnpublishedStoryDialog.value?.let {
            StoryAlertDialog(
                title = fragment.getString(R.string.system_notify),
                message = it.message,
                onDismiss = AlbumFragmentOnCreateViewClosure1x1x2x16x1(mvrxViewModel),
            )
        }
        // This is remembered before the if, so the sheet state already exists when showBottomSheet
        // becomes true.
        val bottomSheetState = rememberModalBottomSheetState()
        if (showBottomSheet.value) {
            // The playlist state may be null and is passed as is, alongside the separate loading
            // flag.
            PlaylistBottomSheet(
                sheetState = bottomSheetState,
                state = playlist.value,
                onDismissRequest = AlbumFragmentOnCreateViewClosure1x1x2x17(mvrxViewModel),
                onCreatePlaylistClick = AlbumFragmentOnCreateViewClosure1x1x2x18(mvrxViewModel),
                onPlaylistItemClick = AlbumFragmentOnCreateViewClosure1x1x2x19(mvrxViewModel),
                loading = loadingPlayList.value,
            )
        }
        if (showInputDialog.value) {
            // The album title serves as the placeholder, and the text falls back to an empty
            // string when no name has been typed.
            InputDialog(
                defaultPlaceholder = uiState.value.albumTitle,
                textValue = typedPlaylistName.value ?: "",
                onTextChanged = AlbumFragmentOnCreateViewClosure1x1x2x20(mvrxViewModel),
                onDismiss = AlbumFragmentOnCreateViewClosure1x1x2x21(mvrxViewModel),
                onConfirm = AlbumFragmentOnCreateViewClosure1x1x2x22(mvrxViewModel),
            )
        }
        // Errors are shown one at a time, first in list order; the dismiss callback receives that
        // exact error plus the fragment, and the next error appears once the list changes.
        if (errors.value.isNotEmpty()) {
            val error = errors.value.first()
            StoryAlertDialog(
                title = fragment.getString(R.string.system_notify),
                message = error.message,
                onDismiss = AlbumFragmentOnCreateViewClosure1x1x2x23(mvrxViewModel, error, fragment),
            )
        }
    }
}
