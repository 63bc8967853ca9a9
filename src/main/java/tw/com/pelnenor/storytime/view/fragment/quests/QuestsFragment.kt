/*
 * Shows the quests page as a Compose screen: a title bar above a RecyclerView of custom layouts,
 * plus an error dialog, a loading spinner and a message dialog. Each helper collects only the
 * QuestsViewModel state property it needs. Title and layouts go to the list adapter, the first
 * error and any message become AlertDialogs, and the loading flag overlays a spinner. Each dialog
 * is bound to a DisposableEffect, so it closes when its key changes or it leaves the composition.
 * Taps in the list come back through redirectWithTypeAndTarget, which passes type and target with
 * a fixed "quests" referral to the base fragment's onDataUpdate.
 */
package tw.com.pelnenor.storytime.view.fragment.quests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.compose.collectAsState
import timber.log.Timber
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.compose.theme.StoryColor
import tw.com.pelnenor.storytime.view.compose.widget.StoryNavigationBar
import tw.com.pelnenor.storytime.extensions.toDp
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.tracking.helper.LogServiceHelper
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutAdapter
import tw.com.pelnenor.storytime.view.adapter.SpaceItemDecoration
import tw.com.pelnenor.storytime.view.fragment.BaseFragment
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class QuestsFragment : BaseFragment(), IUpdateUi {
    var pageTitle: String? = null
    /**
     * Created on first use, so the list built in the AndroidView factory gets this one instance;
     * the fourth argument is 10 run through toDp.
     */
    private val itemDecoration by lazy { SpaceItemDecoration(0, 0, 0, 10.toDp()) }
    /**
     * One adapter per fragment, shared by the RecyclerView in onCreateView and by InitData, which
     * pushes the title and layouts into it.
     */
    private val customLayoutAdapter by lazy {
        CustomLayoutAdapter(LogServiceHelper.formatScreenName(QuestsFragment::class.java.simpleName), ::redirectWithTypeAndTarget)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            StoryTimeTheme {
                // InitData and the three Setup helpers below all use this one view model.
                val viewModel = getFragmentViewModel(
                    QuestsViewModel::class.java,
                    QuestsViewModel::class.java.simpleName
                )
                InitData(viewModel)
                Header(
                    title = stringResource(id = R.string.quests_page_title),
                    backgroundColor = MaterialTheme.colorScheme.primary,
                    onClick = ::navigateUp
                )
                // The factory only builds the list and attaches the shared adapter; rows arrive
                // later when InitData calls refreshList.
                AndroidView(factory = { context ->
                    RecyclerView(context).apply {
                        layoutManager = LinearLayoutManager(context)
                        addItemDecoration(itemDecoration)
                        adapter = customLayoutAdapter
                    }
                }, modifier = Modifier.background(MaterialTheme.colorScheme.background))
                SetupErrors(viewModel)
                SetupLoadingIndicator(viewModel)
                SetupApiStateDialog(viewModel)
            }
        }
    }

    // 使用介面預設的處理
    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        super.UpdateUi(updateUiReason, data)
    }

    /** Hands the page title and layouts in the state to the list adapter. */
    @Composable
    private fun InitData(viewModel: QuestsViewModel) {
        val title = viewModel.collectAsState(prop1 = QuestsState::pageTitle).value
        val layouts = viewModel.collectAsState(prop1 = QuestsState::layouts).value
        // Runs again only when title or layouts change, so other recompositions do not refresh the
        // list; it also stores pageTitle for the click logging in onCardListClick.
        LaunchedEffect(title, layouts) {
            pageTitle = title
            customLayoutAdapter.mPageTitle = title
            customLayoutAdapter.refreshList(layouts)
        }
    }

    @Composable
    private fun SetupErrors(viewModel: QuestsViewModel) {
        val errors = viewModel.collectAsState(prop1 = QuestsState::errors).value
        // Only the first error is shown, and an empty list returns before the effect, which
        // disposes any open error dialog; with errors [A, B], A is shown, and B replaces it once
        // the list holds only B.
        val error = errors.firstOrNull() ?: return
        DisposableEffect(error) {
            val errorDialog = AlertDialog.Builder(requireContext())
                .setMessage(error.message)
                .setPositiveButton(R.string.confirm) { dialog, _ ->
                    viewModel.consumeError(error)
                    dialog.dismiss()
                    if (error.popupCurrentPage)
                        requireActivity().onBackPressed()
                }
                .setOnCancelListener { viewModel.consumeError(error) }
                .show()
            // Closes the dialog when the key error changes or the composable leaves, so two error
            // dialogs are never stacked.
            onDispose { errorDialog.dismiss() }
        }
    }

    @Composable
    private fun SetupLoadingIndicator(viewModel: QuestsViewModel) {
        val isLoading = viewModel.collectAsState(prop1 = QuestsState::isLoading).value
        // zIndex(1f) draws the spinner box above the other children of the column.
        if (isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .zIndex(1f),
                contentAlignment = Alignment.TopStart
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(100.dp)
                        .align(Alignment.Center)
                )
            }
        }
    }

    @Composable
    private fun SetupApiStateDialog(viewModel: QuestsViewModel) {
        val apiState = viewModel.collectAsState(prop1 = QuestsState::apiStateDialog)
        // A literal message wins; otherwise a resource id is resolved with getString, and when
        // both are null no dialog is shown.
        val message = apiState.value?.message ?: apiState.value?.resMessage?.let { getString(it) }
        if (message != null) DisposableEffect(message) {
            val alertDialog = AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(R.string.confirm) { dialog, _ ->
                    viewModel.consumeAlert()
                    // When the current state's isPopFragment is true, confirming also goes back a
                    // screen.
                    if (apiState.value?.isPopFragment == true)
                        requireActivity().onBackPressed()
                    dialog.dismiss()
                }
                .setOnCancelListener { viewModel.consumeAlert() }
                .show()
            onDispose { alertDialog.dismiss() }
        }
    }

    /**
     * Left empty; all setup happens in the composition built in onCreateView.
     */
    override fun initController() {
    }

    override fun initData() {
    }

    override fun initView() {
    }

    /**
     * Passed to the adapter as its click callback; it logs type and target, then calls
     * onDataUpdate with fixed arguments 583, 0 and null.
     */
    private fun redirectWithTypeAndTarget(type: String?, target: String?, buttonName: String?) {
        Timber.d("redirectWithTypeAndTarget type: $type, target: $target")
        super.onDataUpdate(
            583,
            0,
            bundleOf(
                "type" to type,
                "target" to target,
                "referral" to "quests"
            ),
            null
        )
    }

    private fun onCardListClick(
        title: String?,
        buttonName: String?,
        type: String?,
        target: String?
    ) {
        Timber.d("onCardListClick type: $type, target: $target")
        // pageTitle stays null until InitData's effect has run once; for this named class,
        // simpleName is never null.
        LogService.getInstance().cardListClick(
            LogServiceHelper.formatScreenName(QuestsFragment::class.simpleName ?: ""),
            pageTitle,
            title,
            type,
            buttonName,
            target
        )
        // Sends the same bundle as redirectWithTypeAndTarget, but only after the click has been
        // logged.
        super.onDataUpdate(
            583,
            0,
            bundleOf(
                "type" to type,
                "target" to target,
                "referral" to "quests"
            ),
            null
        )
    }
}

/** App colours for the quests page; the header sits above the list. */
@Composable
fun StoryTimeTheme(content: @Composable () -> Unit) {
    // Only primary and background are set; every other colour keeps the lightColorScheme default.
    MaterialTheme(
        colorScheme = lightColorScheme(primary = StoryColor.PRIMARY, background = StoryColor.WHITE)
    ) {
        // The full-size Column stacks children in call order, which is why Header comes before the
        // list.
        Column(modifier = Modifier.fillMaxSize()) { content() }
    }
}

/** Page title bar with a back arrow. */
@Composable
fun Header(title: String, backgroundColor: Color, onClick: () -> Unit) {
    // onClick is passed straight through as the bar's back action; the fragment passes navigateUp.
    StoryNavigationBar(title = title, backgroundColor = backgroundColor, onBackPressed = onClick)
}
