/*
 * Hosts a Compose-based celebrity playlist screen inside a fragment. onCreateView returns a
 * ComposeView that renders CelebrityPlaylistFragmentContent with this fragment and that view. The
 * composable helpers each watch one field of CelebrityPlaylistState and run a matching effect when
 * that field changes. They also forward the current media item and player state from
 * mediaViewModel into the playlist view model. onViewCreated hands the fragment arguments to
 * mediaViewModel.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.airbnb.mvrx.compose.collectAsState
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import tw.com.pelnenor.storytime.view.fragment.BaseFragment
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

@AndroidEntryPoint(BaseFragment::class)
class CelebrityPlaylistFragment : Hilt_CelebrityPlaylistFragment(), IUpdateUi {
    /**
     * Created lazily on first access and scoped to this fragment, so it outlives configuration
     * changes.
     */
    val mediaViewModel: TransitionCelebrityMediaViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<TransitionCelebrityMediaViewModel.Factory> { it.create(this) }
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Dispose of the Composition when the view's LifecycleOwner is destroyed
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            CelebrityPlaylistFragmentContent(this@CelebrityPlaylistFragment, this)
        }
    }

    @Composable
    fun LogScreenView() {
        // Keyed on Unit, so it runs once each time this composable enters composition rather than
        // on every recomposition.
        LaunchedEffect(Unit) { LogService.getInstance().screenView("CelebrityPlaylistFragment") }
    }

    @Composable
    fun setUpUpdateUiListener(model: CelebrityPlaylistViewModel) {
        val updateUi = model.collectAsState(CelebrityPlaylistState::updateUiRequest)
        // The effect restarts only when the collected request value changes, so an equal value
        // emitted again does not re-run it.
        LaunchedEffect(key1 = updateUi.value) {
            this@CelebrityPlaylistFragment.setUpUpdateUiListener(updateUi, model)
        }
    }

    @Composable
    fun setUpPlayMediaListener(model: CelebrityPlaylistViewModel) {
        val playMedia = model.collectAsState(CelebrityPlaylistState::playMediaRequest)
        LaunchedEffect(key1 = playMedia.value) {
            this@CelebrityPlaylistFragment.setUpPlayMediaListener(playMedia, model)
        }
    }

    @Composable
    fun setUpMediaListener(model: CelebrityPlaylistViewModel) {
        // Forward the media service's current item and player state to the playlist view model
        LaunchedEffect(mediaViewModel.mCurMediaItem) {
            mediaViewModel.mCurMediaItem.collect { model.updateSelectedStory(it) }
        }
        LaunchedEffect(mediaViewModel.mPlayerState) {
            mediaViewModel.mPlayerState.collect { model.updatePlayerState(it) }
        }
    }

    @Composable
    fun setUpToastEvent(model: CelebrityPlaylistViewModel) {
        val toastRequest = model.collectAsState(CelebrityPlaylistState::toastRequest)
        LaunchedEffect(key1 = toastRequest.value) {
            this@CelebrityPlaylistFragment.setUpToastEvent(toastRequest, model)
        }
    }

    override fun updateUi(updateUiReason: Int, data: Any?) {
        super.onDataUpdate(updateUiReason, data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once the view exists. requireArguments throws IllegalStateException if the fragment
        // has no arguments.
        mediaViewModel.findExtra(requireArguments())
    }

    fun onBackPressed() {
        // Goes through the dispatcher so that registered back callbacks get the event before the
        // activity's default handling.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
