/*
 * Shows a members' story listing as a Compose screen hosted in a fragment. The screen reads its
 * state from the Mavericks FreemiumViewModel and renders the list through a RecyclerView embedded
 * with AndroidView. Errors, the loading overlay and pending UI requests are each watched by their
 * own composable inside setContent. A tap on a list item or a request from the view model ends in
 * updateUi, which hands a reason code and data to the host activity. Back navigation, whether from
 * the toolbar or after an error, goes through the activity's back dispatcher.
 */
package tw.com.pelnenor.storytime.view.fragment.freemium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.minevel.aideal.ext.dpToPx
import timber.log.Timber
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.extensions.toDp
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.tracking.helper.LogServiceHelper
import tw.com.pelnenor.storytime.view.adapter.SpaceItemDecoration
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutAdapter
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject
import tw.com.pelnenor.storytime.view.compose.widget.StoryNavigationBar
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class FreemiumFragment : Fragment() {

    /**
     * Created once per fragment instance and reused on every composition and by the preview. It is
     * tagged with the formatted screen name, and item clicks are routed to
     * redirectWithTypeAndTarget.
     */
    private val customLayoutAdapter: CustomLayoutAdapter by lazy {
        CustomLayoutAdapter(
            LogServiceHelper.formatScreenName(
                FreemiumFragment::class.java.simpleName
            ),
            ::redirectWithTypeAndTarget
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the view tree's lifecycle owner rather than the
        // moment the view is detached.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            LogScreenView()
            val freemiumViewModel: FreemiumViewModel = mavericksViewModel()
            SetupErrors(freemiumViewModel)
            SetupLoadingIndicator(freemiumViewModel)
            SetUpUpdateUiListener(freemiumViewModel)

            val layouts by freemiumViewModel.collectAsState(FreemiumState::layouts)
            val pageTitle by freemiumViewModel.collectAsState(FreemiumState::pageTitle)
            // Gives each item a bottom gap of 10 dp converted to pixels; the other three sides are
            // 0.
            val itemDecoration = SpaceItemDecoration(0, 0, 0, 10.dpToPx())
            // Bound as a reference so the navigation bar and error dialog share the same
            // dispatcher-based back path.
            val clickBack = this@FreemiumFragment::onBackPressed
            val clickClaims = freemiumViewModel::onClickClaims
            FreemiumScreen(pageTitle, layouts, customLayoutAdapter, itemDecoration, clickBack, clickClaims)
        }
    }

    private fun onBackPressed() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Packs the tapped item's type and target with this screen's referral name, then forwards them
     * as reason 583. Null type or target values are put into the bundle as they are.
     */
    private fun redirectWithTypeAndTarget(type: String?, target: String?, buttonName: String?) {
        Timber.d("redirectWithTypeAndTarget type: $type, target: $target")
        updateUi(
            583,
            bundleOf(
                "type" to type,
                "target" to target,
                "referral" to LogServiceHelper.formatScreenName(
                    FreemiumFragment::class.simpleName ?: ""
                )
            )
        )
    }

    /**
     * Delivered only while the fragment is attached to an activity that implements IUpdateUi.
     * Otherwise the request is logged and dropped.
     */
    private fun updateUi(reason: Int, data: Any? = null) {
        Timber.d("updateUi reason: $reason, data: $data")
        val activity = activity
        if (activity != null && activity is IUpdateUi) {
            activity.UpdateUi(reason, data)
        }
    }

    @Composable
    private fun LogScreenView() {
        // Keyed on Unit, so it logs once each time this composition is created, including after
        // the view is recreated.
        LaunchedEffect(Unit) {
            LogService.instance.screenView(FreemiumFragment::class.java.simpleName)
        }
    }

    @Composable
    private fun SetUpUpdateUiListener(freemiumViewModel: FreemiumViewModel) {
        val updateUiRequest by freemiumViewModel.collectAsState(FreemiumState::updateUiRequest)
        // The effect restarts only when the state holds a different request value, and a null
        // request does nothing. Once the activity has received the request, the view model is told
        // to consume it.
        LaunchedEffect(updateUiRequest) {
            updateUiRequest?.let {
                updateUi(it.reason, it.data)
                freemiumViewModel.consumeUpdateUiRequest()
            }
        }
    }

    @Composable
    private fun SetupLoadingIndicator(freemiumViewModel: FreemiumViewModel) {
        val isLoading by freemiumViewModel.collectAsState(FreemiumState::isLoading)
        // Draws a full-size box at z-index 1 so the spinner sits above the list while loading.
        if (isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .zIndex(1f)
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
    private fun SetupErrors(freemiumViewModel: FreemiumViewModel) {
        // Only the first queued error is shown. When the list is empty, the early return leaves
        // this composable without drawing anything.
        val error = freemiumViewModel.collectAsState(FreemiumState::errors).value.firstOrNull()
            ?: return // If error is null, do nothing
        DisposableEffect(error) {
            val shownDialog = AlertDialog.Builder(requireContext())
                .setMessage(error.message)
                .setPositiveButton(
                    R.string.confirm
                ) { dialog, _ ->
                    freemiumViewModel.consumeError(error)
                    dialog.dismiss()
                    // For errors flagged popupCurrentPage, dismissing the dialog also leaves the page
                    // through the back dispatcher.
                    if (error.popupCurrentPage) {
                        onBackPressed()
                    }
                }.setOnCancelListener { freemiumViewModel.consumeError(error) }.show()
            onDispose { shownDialog.dismiss() }
        }
    }

    @Composable
    private fun FreemiumScreen(
        pageTitle: String,
        layouts: List<CustomLayoutObject.CustomLayoutData>,
        customLayoutAdapter: CustomLayoutAdapter,
        itemDecoration: SpaceItemDecoration,
        clickBack: () -> Unit,
        clickClaims: () -> Unit
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The white background at z-index 1 keeps the header drawn above the list, which sits
            // at z-index 0.
            Box(
                modifier = Modifier
                    .background(Color.White)
                    .zIndex(1f)
            ) {
                StoryNavigationBar(title = pageTitle, onBackPressed = clickBack)

                // Overlaid on the right end of the navigation bar inside the same Box, 16 dp from
                // the edge. Tapping it calls clickClaims.
                Icon(
                    painter = painterResource(id = R.drawable.ic_claim),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 16.dp)
                        .size(24.dp)
                        .clickable(onClick = clickClaims)
                )
            }

            val context = LocalContext.current
            // rememberSaveable keeps the saved index across recreation. For example, if item 5 is
            // first visible when the screen is disposed, the factory later scrolls back to 5.
            val scrollPosition = rememberSaveable { mutableIntStateOf(0) }
            // A new manager is built on every recomposition. The factory and the DisposableEffect
            // both capture the instance from the first composition, so the position is read from
            // the manager the RecyclerView actually uses.
            val layoutManager = LinearLayoutManager(context)
            AndroidView(
                modifier = Modifier
                    .fillMaxWidth()
                    .widthIn(max = 800.dp)
                    .background(Color.White)
                    .weight(1f)
                    .zIndex(0f),
                factory = {
                    RecyclerView(context).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        // The factory runs once per view, so the decoration, manager and adapter
                        // are attached a single time.
                        addItemDecoration(itemDecoration)
                        this.layoutManager = layoutManager
                        adapter = customLayoutAdapter
                        // With clipToPadding off, items scroll through the 20 top and 180 bottom
                        // padding instead of being cut off at its edge.
                        clipToPadding = false
                        setPadding(0, 20.toDp(), 0, 180.toDp())
                        scrollToPosition(scrollPosition.intValue)
                    }
                },
                update = { rv ->
                    customLayoutAdapter.mPageTitle = pageTitle
                    customLayoutAdapter.refreshList(layouts)
                }
            )
            // Keyed on Unit, so onDispose runs only when this screen leaves composition, not on
            // every recomposition.
            DisposableEffect(Unit) {
                onDispose {
                    // Stores the first visible row so the factory can restore it when the
                    // view is rebuilt.
                    scrollPosition.intValue = layoutManager.findFirstVisibleItemPosition()
                }
            }
        }
    }

    @Preview(showBackground = true)
    @Composable
    private fun FreemiumScreenPreview() {
        // Two plain Title entries, enough to show the header over a short list in the preview.
        val layouts = listOf(
            CustomLayoutObject.CustomLayoutData.Title("layout1"),
            CustomLayoutObject.CustomLayoutData.Title("layout2")
        )
        // The preview passes a raw 10 for the bottom spacing instead of converting dp to pixels,
        // and it uses no-op callbacks.
        FreemiumScreen(
            pageTitle = "會員暢聽專區",
            layouts = layouts,
            customLayoutAdapter = customLayoutAdapter,
            itemDecoration = SpaceItemDecoration(0, 0, 0, 10),
            clickBack = {},
            clickClaims = {}
        )
    }
}
