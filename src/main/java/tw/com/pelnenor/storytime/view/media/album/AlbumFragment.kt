/*
 * Hosts an album screen as a Compose view whose screen state comes from the Mavericks
 * AlbumViewModel, while a Hilt-created TransitionAlbumMediaViewModel handles playback and the
 * media items shown. Inside the composition, setup helpers turn one-shot request fields of
 * AlbumState (toast, UI update, play media) into side effects and then consume them. Player flows
 * from the transition model are copied back into the Mavericks state. The fragment arguments feed
 * both models: as Mavericks args, and through findExtra in onViewCreated.
 */
package tw.com.pelnenor.storytime.view.media.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import dagger.hilt.android.AndroidEntryPoint
import tw.com.pelnenor.storytime.view.fragment.BaseFragment
import dagger.hilt.android.lifecycle.withCreationCallback
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

@AndroidEntryPoint(BaseFragment::class)
class AlbumFragment : Hilt_AlbumFragment(), IUpdateUi {

    /**
     * The extras producer adds a Hilt creation callback built by AlbumFragmentViewModelClosure2x1
     * from this fragment, so the fragment-scoped model is created through that callback instead of
     * a plain constructor.
     */
    internal val viewModel: TransitionAlbumMediaViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback(AlbumFragmentViewModelClosure2x1(this))
        }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposing when the view tree's lifecycle is destroyed ties the composition to the
            // fragment view, so effects and collectors end with the view, not when the window
            // detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The same argument bundle is later read by viewModel.findExtra in onViewCreated.
                val mvrxViewModel: AlbumViewModel = mavericksViewModel(argsFactory = { arguments })
                logScreenView()
                setUpToastEvent(mvrxViewModel)
                setUpUpdateUiListener(mvrxViewModel)
                setUpPlayMediaListener(mvrxViewModel)
                setUpMediaListener(mvrxViewModel)
                val stories by mvrxViewModel.collectAsState(AlbumState::stories)
                // Each time stories becomes a new non-null list, the transition model displays it
                // after filterUnpublishedStories; a null list leaves the displayed items
                // unchanged.
                LaunchedEffect(stories) { stories?.let { viewModel.setDisplayMediaItems(viewModel.filterUnpublishedStories(it)) } }
                // Most arguments are State holders, not current values; the closure is built and
                // invoked at once to emit the screen content.
                AlbumFragmentOnCreateViewClosure1x1x2(
                    this@AlbumFragment,
                    mvrxViewModel,
                    mvrxViewModel.collectAsState(AlbumState::pageLoading),
                    mvrxViewModel.collectAsState(AlbumState::playing),
                    mvrxViewModel.collectAsState(AlbumState::albumUiState),
                    mvrxViewModel.collectAsState(AlbumState::storyListState),
                    rememberCoroutineScope(),
                    mvrxViewModel.collectAsState(AlbumState::showUpgradeVipPopUp),
                    mvrxViewModel.collectAsState(AlbumState::showUnpublishedStoryDialog),
                    mvrxViewModel.collectAsState(AlbumState::showPlaylistBottomSheet),
                    mvrxViewModel.collectAsState(AlbumState::playlist),
                    mvrxViewModel.collectAsState(AlbumState::loadingPlaylist),
                    mvrxViewModel.collectAsState(AlbumState::showInputDialog),
                    mvrxViewModel.typedPlaylistName.collectAsState(),
                    mvrxViewModel.collectAsState(AlbumState::errors),
                ).invoke()
            }
        }
    }

    @Composable
    internal fun logScreenView() {
        // Keyed on Unit, the screen view is logged once each time this enters composition, not on
        // recompositions.
        LaunchedEffect(Unit) {
            LogService.getInstance().screenView("AlbumFragment")
        }
    }

    @Composable
    internal fun setUpToastEvent(model: AlbumViewModel) {
        val toastRequest by model.collectAsState(AlbumState::toastRequest)

        // Keyed on the request, a toast shows for each new non-null request, and the request is
        // then marked handled in the model.
        LaunchedEffect(toastRequest) {
            toastRequest?.let {
                Toast.makeText(requireContext(), it.message, Toast.LENGTH_SHORT).show()
                model.consumeToastRequest()
            }
        }
    }

    @Composable
    internal fun setUpUpdateUiListener(model: AlbumViewModel) {
        // The State holder itself goes to the closure so the effect can read the latest request,
        // while the delegated value serves only as the effect key.
        val updateUiRequestState = model.collectAsState(AlbumState::updateUiRequest)
        val updateUiRequest by updateUiRequestState

        LaunchedEffect(updateUiRequest, AlbumFragmentSetUpUpdateUiListenerClosure(updateUiRequestState, this, model))
    }

    @Composable
    internal fun setUpPlayMediaListener(model: AlbumViewModel) {
        val playMediaRequest by model.collectAsState(AlbumState::playMediaRequest)

        LaunchedEffect(playMediaRequest) {
            playMediaRequest?.let {
                // A request without mediaItemId uses the no-argument overload; otherwise the item
                // id and seekToMs are passed.
                if (it.mediaItemId == null) viewModel.onClickPlayMediaButton()
                else viewModel.onClickPlayMediaButton(it.mediaItemId, it.seekToMs)
                model.consumePlayMediaRequest()
            }
        }
    }

    @Composable
    internal fun setUpMediaListener(model: AlbumViewModel) {
        // Each collector lives as long as this stays in composition and restarts only if the flow
        // instance changes, copying the current item and player state into the Mavericks model.
        LaunchedEffect(viewModel.mCurMediaItem) {
            viewModel.mCurMediaItem.collect { model.updateSelectedStory(it) }
        }
        LaunchedEffect(viewModel.mPlayerState) {
            viewModel.mPlayerState.collect { model.updatePlayerState(it) }
        }
    }

    /**
     * Forwards to onDataUpdate with 0 and null for the two extra arguments, the same as UpdateUi.
     */
    override fun updateUi(updateUiReason: Int, data: Any?) {
        super.onDataUpdate(updateUiReason, 0, data, null)
    }

    fun onBackPressed() {
        requireActivity().onBackPressed()
    }

    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        super.onDataUpdate(updateUiReason, 0, data, null)
    }

    override fun initView() {
        // do nothing
    }

    override fun initData() {
        // do nothing
    }

    override fun initController() {
        // do nothing
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs after onCreateView has returned the ComposeView; requireArguments throws if
        // the fragment has no arguments.
        super.onViewCreated(view, savedInstanceState)

        // 接收媒體資訊
        viewModel.findExtra(requireArguments())
    }
}
