/*
 * Shows the favourite-playlists editing screen as a Compose tree inside a Fragment, driven by a
 * Mavericks view model whose state fields are collected one by one. Each Setup function watches
 * one state flag or value and turns it into a side effect or overlay: a loading screen, a progress
 * spinner, an error dialog, a toast, an unsaved-changes dialog, a back interception or a page
 * close. FavoritePlaylistsScreen and its section composables hold no state of their own. They take
 * the lists and flags as parameters and report clicks, drags and saves through callbacks, so the
 * view model stays the single owner of the data.
 */
package tw.com.pelnenor.storytime.view.fragment.favoritePlaylists

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.airbnb.mvrx.compose.collectAsState
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.response.PlaylistResponse
import tw.com.pelnenor.storytime.view.compose.request.ToastRequest
import tw.com.pelnenor.storytime.view.compose.widget.StoryAlertDialog
import tw.com.pelnenor.storytime.view.compose.widget.StoryDraggableList
import tw.com.pelnenor.storytime.view.compose.widget.StoryFavoritePlaylistItem
import tw.com.pelnenor.storytime.view.compose.widget.StoryLoadingProgress
import tw.com.pelnenor.storytime.view.compose.widget.StoryLoadingScreen
import tw.com.pelnenor.storytime.view.compose.widget.StoryText
import tw.com.pelnenor.storytime.view.fragment.BaseFragment
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class FavoritePlaylistsFragment : BaseFragment(), IUpdateUi {
    /**
     * The Fragment's whole view is a single ComposeView, and all screen content comes from
     * OnCreateViewContent, which gets this fragment as its argument.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties the composition to the fragment's view lifecycle rather than to window detachment,
        // so the composition is torn down when the view is destroyed and rebuilt when onCreateView
        // runs again.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            OnCreateViewContent(this@FavoritePlaylistsFragment)
        }
    }

///////////////////////////////////////////////////////////////////////////
// UI
///////////////////////////////////////////////////////////////////////////

    @Composable
    fun SetupInitLoading(viewModel: FavoritePlaylistsViewModel) {
        // The white background and zIndex(1f) make the loading screen cover any siblings drawn at
        // the default z-order while isInitLoading is true.
        val isInitLoading by viewModel.collectAsState(FavoritePlaylistsState::isInitLoading)
        StoryLoadingScreen(
            Modifier
                .background(colorResource(R.color.white_ffffff))
                .zIndex(1f),
            isInitLoading
        )
    }

    @Composable
    fun SetupBackPressPageRequest(viewModel: FavoritePlaylistsViewModel) {
        // 是否送出更新播放清單操作
        val isFavoritePlaylistsChanged: Boolean by viewModel.collectAsState(FavoritePlaylistsState::isFavoritePlaylistsChanged)
        // Back presses are intercepted only while isFavoritePlaylistsChanged is true, and are
        // routed to requestRememberSaveFavoritePlaylists instead of leaving. When it is false, the
        // normal back behaviour runs.
        BackHandler(isFavoritePlaylistsChanged, viewModel::onBackPressed)

        val isClosePageRequest: Boolean by viewModel.collectAsState(FavoritePlaylistsState::pageBackPressRequest)

        // Keyed on the flag, so the effect restarts each time the flag changes but only acts when
        // it turns true. Because onBackPressed goes through the activity's back dispatcher, the
        // page only closes normally if the BackHandler above is disabled at that moment.
        LaunchedEffect(
            isClosePageRequest
        ) {
            if (isClosePageRequest) {
                requireActivity().onBackPressed()
            }
        }
    }

    @Composable
    fun SetupRememberSaveFavoritePlaylistsRequest(viewModel: FavoritePlaylistsViewModel) {
        val rememberSaveFavoritePlaylistsRequest: Boolean by viewModel.collectAsState(
            FavoritePlaylistsState::rememberSaveFavoritePlaylistsRequest
        )
        // The dialog stays composed for as long as the state flag is true. Its three exits,
        // continue editing, cancel editing and dismiss, each map to their own view model call.
        if (rememberSaveFavoritePlaylistsRequest) {
            StoryAlertDialog(
                message = stringResource(R.string.favorite_playlist_not_save_warning),
                confirmButtonText = stringResource(R.string.favorite_playlist_continue_edit),
                onConfirmButtonClick = viewModel::consumeRememberSaveFavoritePlaylistsRequest,
                dismissButtonText = stringResource(R.string.favorite_playlist_cancel_edit),
                onDismiss = viewModel::closePage,
                onCancel = viewModel::consumeRememberSaveFavoritePlaylistsRequest
            )
        }
    }

    @Composable
    fun SetupLoadingProgress(viewModel: FavoritePlaylistsViewModel) {
        val isLoading: Boolean by viewModel.collectAsState(FavoritePlaylistsState::isLoading)
        // Drawn at zIndex(1f) so the progress indicator sits above the screen content while
        // isLoading is true.
        StoryLoadingProgress(
            Modifier.zIndex(1f),
            isLoading
        )
    }

    @Composable
    fun SetupApiErrorRequest(viewModel: FavoritePlaylistsViewModel, onDismiss: () -> Unit = {}) {
        val errors by viewModel.collectAsState(FavoritePlaylistsState::errorsRequest)
        // Errors are shown one at a time, always the head of the list. The firstOrNull guard just
        // satisfies the null type, since the list is already known to be non-empty.
        if (errors.isNotEmpty()) {
            val currentError = errors.firstOrNull() ?: return
            StoryAlertDialog(
                title = currentError.title,
                message = currentError.message,
                onDismiss = {
                    if (currentError.popupCurrentPage) {
                        onDismiss()
                    }
                    viewModel.consumeApiErrorAlertRequest(currentError)
                }
            )
        }
    }

    @Composable
    fun SetupPlaylistsSavedRequest(
        viewModel: FavoritePlaylistsViewModel,
        onSaved: () -> Unit = {}
    ) {
        val playlistsSaved: Boolean by viewModel.collectAsState(FavoritePlaylistsState::saveFavoritePlaylistsRequest)

        // Keyed on playlistsSaved, so onSaved runs once each time the flag changes to true, not on
        // every recomposition while it stays true.
        LaunchedEffect(
            playlistsSaved
        ) {
            if (playlistsSaved) {
                onSaved()
            }
        }
    }

    @Composable
    fun SetupToastRequest(viewModel: FavoritePlaylistsViewModel) {
        val context = LocalContext.current
        val toastRequest: ToastRequest? by viewModel.collectAsState(FavoritePlaylistsState::toastRequest)
        // Keyed on the request object, so a new request value launches the effect again. Each
        // request is shown as a short toast and then handed back through consumeToastRequest so it
        // is not shown again.
        LaunchedEffect(
            toastRequest
        ) {
            toastRequest?.let {
                Toast.makeText(context, it.text, Toast.LENGTH_SHORT).show()
                viewModel.consumeToastRequest()
            }
        }
    }

    /**
     * Stateless layout. The top bar gets onBack, onSave and isSaveEnable. The body shows either
     * the empty placeholder or the draggable favourites above the remaining playlists, never both.
     */
    @Composable
    fun FavoritePlaylistsScreen(
        // 是否沒有任何播放清單
        isAllPlaylistsEmpty: Boolean = false,
        favoritePlaylists: List<PlaylistResponse> = listOf(),
        filteredPlaylists: List<PlaylistResponse> = listOf(),
        isSaveEnable: Boolean,
        onDragListFinished: () -> Unit = {},
        saveFavoritePlaylists: (List<PlaylistResponse>) -> Unit = {},
        onSave: () -> Unit = {},
        onBack: () -> Unit = {},
        onFilteredListClicked: (Int, PlaylistResponse) -> Unit = { _, _ -> },
        onDragListItemClicked: (Int, PlaylistResponse) -> Unit = { _, _ -> },
    ) {
        Scaffold(
            modifier = Modifier
                .background(colorResource(R.color.white))
                .fillMaxSize(),
            topBar = {
                FavoritePlaylistsTopBar(
                    onBack,
                    onSave,
                    isSaveEnable
                )()
            },
            content = { paddingValues ->
                if (isAllPlaylistsEmpty) {
                    // paddingValues from the Scaffold keeps the content below the top bar in both
                    // branches.
                    AllPlaylistsEmpty(
                        Modifier
                            .padding(paddingValues)
                            .fillMaxSize()
                    )
                } else {
                    // The two sections are stacked in a plain Column, so the draggable list and
                    // the filtered items share one vertical layout.
                    Column(modifier = Modifier.padding(paddingValues)) {
                        DragFavoritePlaylists(
                            favoritePlaylists = favoritePlaylists,
                            onDragListItemClicked = onDragListItemClicked,
                            onDragListFinished = onDragListFinished,
                            saveFavoritePlaylists = saveFavoritePlaylists
                        )
                        FilteredPlaylists(
                            filteredPlaylists = filteredPlaylists,
                            onFilteredListClicked = onFilteredListClicked
                        )
                    }
                }
            }
        )
    }

    @Composable
    internal fun AllPlaylistsEmpty(modifier: Modifier = Modifier) {
        // The Box's TopStart alignment is overridden by the text's own align(Alignment.Center), so
        // the message ends up centred in the available space.
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            StoryText(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(16.dp),
                text = stringResource(R.string.favorite_playlist_plz_create_playlist),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
            )
        }
    }

    /**
     * Draws a header, then a hint that switches to an empty notice when favoritePlaylists is
     * empty, then the reorderable list. The list's change callback is wired straight to
     * saveFavoritePlaylists, so whatever list StoryDraggableList reports is passed up as it is.
     * Drag completion goes separately to onDragListFinished.
     */
    @Composable
    internal fun DragFavoritePlaylists(
        favoritePlaylists: List<PlaylistResponse>,
        onDragListItemClicked: (Int, PlaylistResponse) -> Unit,
        onDragListFinished: () -> Unit,
        saveFavoritePlaylists: (List<PlaylistResponse>) -> Unit
    ) {
        // 顯示標題
        StoryText(
            modifier = Modifier
                .background(colorResource(R.color.white_F4F4F4))
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            text = stringResource(R.string.favorite_playlist_have_done),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
        )
        // 顯示說明，尚未加入時提示尚未加入播放清單

        StoryText(
            modifier = Modifier
                .background(colorResource(R.color.white))
                .fillMaxWidth()
                .padding(16.dp),
            text = if (favoritePlaylists.isEmpty()) "尚未加入播放清單" else "點擊 (－) 可將播放清單從我的最愛移出，長按可拖曳排序。最多可加入 10 張播放清單。",
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
        )

        // 拖曳排序清單
        StoryDraggableList(
            originItems = favoritePlaylists,
            onDragStart = onDragListFinished,
            onItemsReorder = saveFavoritePlaylists,
            // a class of a composable function type is no composable lambda: the row is called from one
            itemContent = { index, item -> DragFavoritePlaylistsItem(onDragListItemClicked)(index, item) }
        )
    }

    /**
     * Lists playlists that are not yet favourites, each with an add icon. The index given to
     * onFilteredListClicked is the position within filteredPlaylists, for example 2 for the third
     * row, not a position in the favourites.
     */
    @Composable
    internal fun FilteredPlaylists(
        modifier: Modifier = Modifier,
        filteredPlaylists: List<PlaylistResponse> = listOf(),
        onFilteredListClicked: (Int, PlaylistResponse) -> Unit
    ) {
        // 尚未加入我的最愛的播放清單，點擊 (＋) 可加入至我的最愛
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Section header styled the same as the favourites header, with the same grey
            // background and padding, so the two sections line up visually.
            StoryText(
                modifier = Modifier
                    .background(colorResource(R.color.white_F4F4F4))
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                text = "更多播放清單",
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
            )

            // The hint becomes a "all already favourited" notice when filteredPlaylists is empty.
            // In that case forEachIndexed below draws no rows, so only the header and this notice
            // remain.
            StoryText(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(R.color.white))
                    .padding(16.dp),
                text = if (filteredPlaylists.isEmpty()) "您的播放清單皆已加入我的最愛" else "點擊 (＋) 可加入至我的最愛",
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
            )
            // 沒有播放清單不顯示
            filteredPlaylists.forEachIndexed { index, playlist ->
                StoryFavoritePlaylistItem(
                    icon = painterResource(R.drawable.ic_playlists_add),
                    covers = playlist.cover ?: listOf(),
                    title = playlist.title ?: "",
                    showDrag = false,
                    onAddClick = { onFilteredListClicked(index, playlist) }
                )
            }
        }
    }

    override fun updateUi(updateUiReason: Int, data: Any?) {}
}
