/*
 * Shows the home list by hosting a RecyclerView in a Compose Scaffold, fed with the given layout
 * data through the supplied adapter and item decoration. One remembered LinearLayoutManager is
 * shared by the view and a dispose hook. The hook saves the first fully visible row when the
 * screen leaves composition, and the next view update scrolls back to it.
 */
package tw.com.pelnenor.storytime.view.fragment.home

import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.view.adapter.SpaceItemDecoration
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutAdapter
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.zIndex
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.airbnb.mvrx.compose.collectAsState
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import timber.log.Timber
import tw.com.pelnenor.storytime.extensions.toDp
import tw.com.pelnenor.storytime.view.compose.widget.StoryAlertDialog
import tw.com.pelnenor.storytime.view.compose.widget.StoryConnectivityErrorRetryScreen
import tw.com.pelnenor.storytime.view.fragment.BaseFragment
import tw.com.pelnenor.storytime.view.media.album.compose.UpgradeVipDialog

@Composable
internal fun HomeScreen(modifier: Modifier = Modifier, layouts: List<CustomLayoutObject.CustomLayoutData>, adapter: CustomLayoutAdapter, decoration: SpaceItemDecoration) {
    val context = LocalContext.current

    Scaffold(modifier = modifier.fillMaxSize()) { innerPadding ->
        val linearLayoutManager = remember { LinearLayoutManager(context) }
        // Kept with rememberSaveable so the saved row outlives this composition, unlike the
        // remembered layout manager; null means there is nothing to restore.
        // The saver reads the current row at save time, since saving can happen before dispose.
        var tmpPosition by rememberSaveable(saver = Saver<MutableState<Int?>, Int>(
            save = { it.value ?: linearLayoutManager.findFirstCompletelyVisibleItemPosition() },
            restore = { mutableStateOf<Int?>(it) }
        )) { mutableStateOf<Int?>(null) }

        DisposableEffect(Unit) {
            // Runs when this screen leaves composition; the Unit key sets the effect up once
            // instead of on every recomposition.
            onDispose {
                tmpPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
            }
        }

        AndroidView(factory = { context ->
            RecyclerView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                this.addItemDecoration(decoration)
                layoutManager = linearLayoutManager
                this.adapter = adapter
            }
        },modifier = Modifier
            .padding(innerPadding)
            .fillMaxWidth()
            .background(colorResource(R.color.gray_FBFBFB)), update = { recyclerView ->
            // Restore the saved scroll position once, then clear it
            tmpPosition?.let {
                // Clearing the value right after scrolling makes the restore happen once, and
                // later updates only refresh the list.
                recyclerView.scrollToPosition(it)
                tmpPosition = null
            }

            adapter.refreshList(layouts)
        })
    }
}

/**
 * The Compose home. HomeFragmentContent builds its screen; each Setup composable below watches one
 * HomeState field and shows or forwards what it holds, and the view model consumes it afterwards.
 */
@AndroidEntryPoint(BaseFragment::class)
class HomeFragment : Hilt_HomeFragment() {

    internal val itemDecoration by lazy { SpaceItemDecoration(0, 0, 0, 10.toDp()) }

    // Plays a tapped history story; created with this fragment as its IUpdateUi.
    private val mediaViewModel: TransitionNewHomeMediaViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<TransitionNewHomeMediaViewModel.Factory> { it.create(this) }
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent { HomeFragmentContent(this@HomeFragment)() }
    }

    /**
     * A tapped widget item goes to the activity as reason 583 with its type and target.
     */
    internal fun redirectWithTypeAndTarget(type: String?, target: String?, buttonName: String?) {
        Timber.d("redirectWithTypeAndTarget type: $type, target: $target, buttonName: $buttonName")
        onDataUpdate(583, bundleOf("type" to type, "target" to target))
    }

    @Composable
    internal fun SetupSwitchMainTab() {
        // Highlights the Home tab (0) of the main navigation, as the legacy home does.
        LaunchedEffect(Unit) { onDataUpdate(502, 0, 0, null) }
    }

    @Composable
    internal fun SetupPlayLocalHistory(viewModel: HomeViewModel) {
        val story by viewModel.collectAsState(HomeState::selectedHistoryStory)
        val album by viewModel.collectAsState(HomeState::selectedHistoryAlbum)
        // Plays once both the tapped story and its album's stories are in state, from the
        // recorded position.
        LaunchedEffect(story, album) {
            val selected = story ?: return@LaunchedEffect
            val stories = album ?: return@LaunchedEffect
            mediaViewModel.setDisplayMediaItems(stories)
            mediaViewModel.onClickPlayMediaButton(selected.id, selected.attributes?.currentDuration)
            viewModel.consumeLocalHistoryRequest()
        }
    }

    @Composable
    internal fun SetupInitLoading(viewModel: HomeViewModel) {
        val isInitLoading by viewModel.collectAsState(HomeState::isInitLoading)
        if (isInitLoading) {
            StoryHomeInitShimmerLoading(modifier = Modifier.zIndex(1f))
        }
    }

    @Composable
    internal fun SetupInitError(viewModel: HomeViewModel) {
        val initErrorRequest by viewModel.collectAsState(HomeState::initErrorRequest)
        if (initErrorRequest != null) {
            StoryConnectivityErrorRetryScreen(
                modifier = Modifier
                    .zIndex(1f)
                    .background(colorResource(R.color.white)),
                onPrimaryClick = viewModel::onInitErrorGoStoryLibrary,
                onSecondaryClick = viewModel::onInitRetry
            )
        }
    }

    @Composable
    internal fun SetupFetchHomeData(viewModel: HomeViewModel) {
        LaunchedEffect(Unit) { fetchHomeDataOnSetup(viewModel) }
    }

    @Composable
    internal fun SetupToastRequest(viewModel: HomeViewModel) {
        val context = LocalContext.current
        val toastRequest by viewModel.collectAsState(HomeState::toastRequest)
        LaunchedEffect(toastRequest) {
            toastRequest?.let {
                Toast.makeText(context, it.text, Toast.LENGTH_SHORT).show()
                viewModel.consumeToastRequest()
            }
        }
    }

    @Composable
    internal fun SetupVipPopUp(viewModel: HomeViewModel) {
        val showUpgradeVipPopUp by viewModel.collectAsState(HomeState::showUpgradeVipPopUp)
        if (showUpgradeVipPopUp != null) {
            UpgradeVipDialog(
                onVipButtonClick = {
                    viewModel.logSubscriptionButtonClick()
                    viewModel.showUpgradeVip()
                    viewModel.closeUpgradeVipDialog()
                },
                onDismissRequest = closeUpgradeVipDialogAction(viewModel)
            )
        }
    }

    @Composable
    internal fun SetupFreemiumDialog(viewModel: HomeViewModel) {
        val showFreemiumDialog by viewModel.collectAsState(HomeState::showFreemiumDialog)
        if (showFreemiumDialog) {
            StoryAlertDialog(
                title = stringResource(R.string.hint),
                message = stringResource(R.string.member_center_vip_hint),
                onDismiss = closeFreemiumDialogAction(viewModel)
            )
        }
    }

    @Composable
    internal fun SetUpUpdateUiListener(viewModel: HomeViewModel) {
        val updateUiRequest = viewModel.collectAsState(HomeState::updateUiRequest)
        LaunchedEffect(updateUiRequest.value) {
            updateUiRequestEffect(updateUiRequest, this@HomeFragment, viewModel)
        }
    }

    @Composable
    internal fun SetupErrorRequest(viewModel: HomeViewModel) {
        // One error at a time: dismissing it lets the next queued one show.
        val errors by viewModel.collectAsState(HomeState::errors)
        errors.firstOrNull()?.let { error ->
            StoryAlertDialog(
                title = error.title.ifEmpty { null },
                message = error.message,
                onDismiss = { viewModel.consumeErrors(error) }
            )
        }
    }

    @Composable
    internal fun SetupAskNotificationRequest(viewModel: HomeViewModel) {
        val askNotificationRequest by viewModel.collectAsState(HomeState::askNotificationRequest)
        if (askNotificationRequest) {
            StoryAlertDialog(
                message = stringResource(R.string.notification_warning),
                confirmButtonText = stringResource(R.string.open),
                onConfirmButtonClick = openStoryNotificationSettingPageAction(viewModel),
                dismissButtonText = stringResource(R.string.cancel),
                onDismiss = consumeAskNotificationRequestAction(viewModel)
            )
        }
    }

    @Composable
    internal fun SetupIntentRequest(viewModel: HomeViewModel) {
        val context = LocalContext.current
        val intentRequest = viewModel.collectAsState(HomeState::intentRequest)
        LaunchedEffect(intentRequest.value) {
            intentRequestEffect(context, viewModel, intentRequest)
        }
    }
}
