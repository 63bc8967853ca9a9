/*
 * Bottom sheet for sharing a user playlist: a share on/off switch, copy link, LINE and more. The
 * state lives in PlaylistShareViewModel, built from the PlaylistShareArgs the host sets before
 * showing the sheet. Each pending share request is carried out once and then consumed, which also
 * closes the sheet; every change of the share info is reported back to the host.
 */
package tw.com.pelnenor.storytime.view.media.playlist

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.zIndex
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.net.URLEncoder
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.interactor.ActionInteractor
import tw.com.pelnenor.storytime.model.response.PlaylistShareInfo
import tw.com.pelnenor.storytime.view.compose.widget.StoryAlertDialog
import tw.com.pelnenor.storytime.view.compose.widget.StoryLoadingProgress

/**
 * Hosts the playlist share sheet as a bottom-sheet dialog. Its view is a ComposeView, and the
 * Mavericks view model is built from args. The Setup composables each watch one slice of that view
 * model's state and act on it: they show a dialog, copy, share, or show progress. The host has to
 * call setArgs before the view is created and can call setOnShareEnableChanged to hear share-info
 * changes.
 */
class PlaylistShareBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Read only by the argsFactory in onCreateView, when the view model's initial state is built.
     * setArgs is the sole writer, so whatever this holds at that moment, null included, is what
     * the factory gets.
     */
    var args: PlaylistShareArgs? = null
        private set
    /**
     * Host callback. While it is unset, reports of share-info changes are dropped.
     */
    private var onShareEnableChangedListener: ((PlaylistShareInfo?) -> Unit)? = null
    /**
     * Built on the first warning click only.
     */
    val actionInteractor by lazy { ActionInteractor() }

    fun setArgs(args: PlaylistShareArgs) {
        this.args = args
    }

    fun setOnShareEnableChanged(listener: (PlaylistShareInfo?) -> Unit) {
        onShareEnableChangedListener = listener
    }

    /**
     * Called from the composition each time playlistShareInfo changes, including its first value,
     * which may be null.
     */
    fun onShareEnableChanged(info: PlaylistShareInfo?) {
        onShareEnableChangedListener?.invoke(info)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the fragment view's lifecycle is destroyed rather than on
        // window detach, so the collectors and effects below stop with the view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // The view model starts from whatever args holds at first composition.
            val viewModel: PlaylistShareViewModel = mavericksViewModel(argsFactory = { args })
            // collectAsState with a property reads just that field, so each of these values
            // changes only when its own field does.
            val playlistShareInfo by viewModel.collectAsState(PlaylistShareState::playlistShareInfo)
            val isDismissFragment by viewModel.collectAsState(PlaylistShareState::isDismissFragment)
            // LaunchedEffect runs once on first composition and again for every new key, so the
            // host hears the initial info as well as each later change.
            LaunchedEffect(playlistShareInfo) { onShareEnableChanged(playlistShareInfo) }
            // Runs on each change of the flag but only dismisses on true; a change back to false
            // does nothing.
            LaunchedEffect(isDismissFragment) { if (isDismissFragment) dismiss() }

            // Each Setup composable collects its own slice of state and acts on it independently
            // of the share view below.
            SetupShareEnableAlert(viewModel)
            SetupCopyLinkRequest(viewModel)
            SetupShareLineRequest(viewModel)
            SetupShareMoreRequest(viewModel)
            SetupError(viewModel)
            SetupLoadingRequest(viewModel)

            // A null info counts as off, because null == true is false.
            StoryPlaylistShareView(
                isShareEnableChecked = playlistShareInfo?.enabled == true,
                onShareEnableChanged = viewModel::onShareEnableChanged,
                onCopyLinkClick = viewModel::onCopyLinkClick,
                onShareLineClick = viewModel::onShareLineClick,
                onShareMoreClick = viewModel::onShareMoreClick,
                onWarningClick = {
                    actionInteractor.onActionIntent(requireActivity(), Constant.ScreenFeature.VIEW_USER_PLAYLIST_SHARE_WARNING)
                    viewModel.consumeShareRequest()
                }
            )
        }
    }

    // Asks to turn sharing on when a share is picked while it is off; confirming turns it on.
    @Composable
    private fun SetupShareEnableAlert(viewModel: PlaylistShareViewModel) {
        // The dialog is composed only while this flag is true, so consuming the request is what
        // removes it.
        val shareEnableAlertRequest by viewModel.collectAsState(PlaylistShareState::shareEnableAlertRequest)
        if (shareEnableAlertRequest) {
            // Confirm clears the request before turning sharing on. Cancel or dismiss only clears
            // it, leaving sharing as it was.
            StoryAlertDialog(
                message = stringResource(R.string.share_playlist_allow),
                confirmButtonText = stringResource(R.string.confirm),
                onConfirmButtonClick = {
                    viewModel.consumeAlertRequest()
                    viewModel.onShareEnableChanged(true)
                },
                dismissButtonText = stringResource(R.string.cancel),
                onDismiss = viewModel::consumeAlertRequest
            )
        }
    }

    @Composable
    private fun SetupCopyLinkRequest(viewModel: PlaylistShareViewModel) {
        // Keyed on the request, so the copy runs once per new request value; a null request does
        // nothing.
        val copyLinkRequest by viewModel.collectAsState(PlaylistShareState::copyLinkRequest)
        LaunchedEffect(copyLinkRequest) {
            copyLinkRequest?.let {
                val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The playlist title becomes the clip's label and the message its text.
                clipboard.setPrimaryClip(ClipData.newPlainText(it.playlistTitle, it.message))
                Toast.makeText(requireContext(), R.string.share_copy, Toast.LENGTH_SHORT).show()
                // Consumed only after the clip is set and the toast is shown.
                viewModel.consumeShareRequest()
            }
        }
    }

    @Composable
    private fun SetupShareLineRequest(viewModel: PlaylistShareViewModel) {
        val shareLineRequest by viewModel.collectAsState(PlaylistShareState::shareLineRequest)
        LaunchedEffect(shareLineRequest) {
            shareLineRequest?.let {
                // The message is form-encoded for the text query parameter; for example "a b&c"
                // becomes "a+b%26c".
                val uri = Uri.parse("https://line.me/R/share?text=${URLEncoder.encode(it.message, "UTF-8")}")
                // A plain VIEW intent, so whichever app handles that address receives the text.
                startActivity(Intent(Intent.ACTION_VIEW, uri))
                viewModel.consumeShareRequest()
            }
        }
    }

    @Composable
    private fun SetupShareMoreRequest(viewModel: PlaylistShareViewModel) {
        val shareMoreRequest by viewModel.collectAsState(PlaylistShareState::shareMoreRequest)
        LaunchedEffect(shareMoreRequest) {
            shareMoreRequest?.let {
                // Title and message go into the SEND extras as plain text for any receiving app.
                val intent = Intent(Intent.ACTION_SEND)
                    .putExtra(Intent.EXTRA_TITLE, it.playlistTitle)
                    .putExtra(Intent.EXTRA_TEXT, it.message)
                    .setType("text/plain")
                // A null chooser title leaves the system's own heading.
                startActivity(Intent.createChooser(intent, null))
                viewModel.consumeShareRequest()
            }
        }
    }

    @Composable
    private fun SetupError(viewModel: PlaylistShareViewModel) {
        // The error dialog stays composed until its callback consumes the error.
        val error by viewModel.collectAsState(PlaylistShareState::error)
        error?.let {
            // The trailing callback consumes the error and, when popupCurrentPage is set, also
            // closes the whole sheet.
            StoryAlertDialog(title = null, message = it.message) {
                viewModel.consumeError()
                if (it.popupCurrentPage) dismiss()
            }
        }
    }

    @Composable
    private fun SetupLoadingRequest(viewModel: PlaylistShareViewModel) {
        val isLoading by viewModel.collectAsState(PlaylistShareState::isLoading)
        // zIndex 1 draws the progress above siblings left at the default 0, so it covers the share
        // view while loading.
        StoryLoadingProgress(modifier = Modifier.zIndex(1f), visible = isLoading)
    }
}
