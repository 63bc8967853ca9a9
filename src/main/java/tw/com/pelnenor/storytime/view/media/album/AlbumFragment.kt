package tw.com.pelnenor.storytime.view.media.album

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
import tw.com.pelnenor.storytime.view.fragment.BaseFragment
import dagger.hilt.android.lifecycle.withCreationCallback
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

@AndroidEntryPoint(BaseFragment::class)
class AlbumFragment : Hilt_AlbumFragment(), IUpdateUi {

    internal val viewModel: TransitionAlbumMediaViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback(AlbumFragmentViewModelClosure2x1(this))
        }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AlbumFragmentOnCreateViewClosure1x1(this@AlbumFragment)
            }
        }
    }

    @Composable
    internal fun logScreenView() {
        LaunchedEffect(Unit) {
            LogService.getInstance().screenView("AlbumFragment")
        }
    }

    @Composable
    internal fun setUpToastEvent(model: AlbumViewModel) {
        val toastRequestState = model.collectAsState(AlbumFragmentSetUpToastEventToastRequestClosure2)
        val toastRequest by toastRequestState

        LaunchedEffect(toastRequest, AlbumFragmentSetUpToastEventClosure(toastRequestState, this, model))
    }

    @Composable
    internal fun setUpUpdateUiListener(model: AlbumViewModel) {
        val updateUiRequestState = model.collectAsState(AlbumFragmentSetUpUpdateUiListenerUpdateUiRequestClosure2)
        val updateUiRequest by updateUiRequestState

        LaunchedEffect(updateUiRequest, AlbumFragmentSetUpUpdateUiListenerClosure(updateUiRequestState, this, model))
    }

    @Composable
    internal fun setUpPlayMediaListener(model: AlbumViewModel) {
        val playMediaRequestState = model.collectAsState(AlbumFragmentSetUpPlayMediaListenerPlayMediaRequestClosure2)
        val playMediaRequest by playMediaRequestState

        LaunchedEffect(playMediaRequest, AlbumFragmentSetUpPlayMediaListenerClosure(playMediaRequestState, this, model))
    }

    @Composable
    internal fun setUpMediaListener(model: AlbumViewModel) {
        LaunchedEffect(viewModel.mCurMediaItem) {
            viewModel.mCurMediaItem.collect(AlbumFragmentSetUpMediaListenerClosure1x1(model))
        }
        LaunchedEffect(viewModel.mPlayerState) {
            viewModel.mPlayerState.collect(AlbumFragmentSetUpMediaListenerClosure2x1(model))
        }
    }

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
        super.onViewCreated(view, savedInstanceState)

        // 接收媒體資訊
        viewModel.findExtra(requireArguments())
    }
}
