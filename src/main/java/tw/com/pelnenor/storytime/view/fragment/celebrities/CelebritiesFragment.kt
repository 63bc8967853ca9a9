/*
 * Shows a scrollable grid of celebrity playlists in a Compose view hosted by a fragment. The
 * fragment gets a Mavericks view model and collects separate slices of its state: title, list,
 * loading flag, error list and pending UI-update request. It passes the title and list to
 * stateless composables. Item clicks, back presses and scroll-to-end events go back to the view
 * model, or to the activity's back dispatcher. Errors and UI-update requests are handled one at a
 * time, and each is handed back to the view model to consume so it is not handled twice.
 */
package tw.com.pelnenor.storytime.view.fragment.celebrities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.response.CelebrityPlaylistResponse
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject
import tw.com.pelnenor.storytime.view.compose.modifier.SetupLazyGridLoadMoreState
import tw.com.pelnenor.storytime.view.compose.widget.StoryAlertDialog
import tw.com.pelnenor.storytime.view.compose.widget.StoryLoadingProgress
import tw.com.pelnenor.storytime.view.compose.widget.StoryNavigationBar
import tw.com.pelnenor.storytime.view.compose.widget.uiType.ImageCardListWidth
import tw.com.pelnenor.storytime.view.compose.widget.uiType.StoryWidgetImageCardItem
import tw.com.pelnenor.storytime.view.compose.widget.uiType.circleCardItemWidth
import tw.com.pelnenor.storytime.view.fragment.BaseFragment
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

/**
 * Also acts as an IUpdateUi target, so UI-update requests from the view model reach the
 * BaseFragment data-update path through updateUi.
 */
class CelebritiesFragment : BaseFragment(), IUpdateUi {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new ComposeView is built on each onCreateView call, so a recreated view starts a new
        // composition and reruns its one-time effects.
        return ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                LogScreenView()
                // Each collectAsState call below takes a property reference, so each value reads
                // one field of CelebritiesState.
                val viewModel: CelebritiesViewModel = mavericksViewModel()
                val pageTitle by viewModel.collectAsState(CelebritiesState::pageTitle)
                val celebrities by viewModel.collectAsState(CelebritiesState::celebrities)
                SetupLoadingProgress(viewModel)
                SetupErrorRequest(viewModel)
                SetUpUpdateUiListener(viewModel)
                CelebritiesScreen(
                    pageTitle = pageTitle,
                    celebrities = celebrities,
                    onCelebrityItemClick = viewModel::onCelebrityItemClick,
                    onBackClick = {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    },
                    onLoadMore = viewModel::onLoadMore,
                )
            }
        }
    }

    @Composable
    @Suppress("FunctionNaming")
    private fun LogScreenView() {
        // Keyed on Unit, this runs once each time the composition starts, so one screen view is
        // logged per view creation, not per recomposition.
        LaunchedEffect(Unit) {
            LogService.instance.screenView(CelebritiesFragment::class.java.simpleName)
        }
    }

    @Composable
    @Suppress("FunctionNaming")
    private fun SetUpUpdateUiListener(model: CelebritiesViewModel) {
        val updateUiRequest by model.collectAsState(CelebritiesState::updateUiRequest)
        // Keyed on the request value, so a new request restarts the effect. Forwarding happens
        // before consuming: if consuming resets the field to null, the effect reruns and the null
        // check makes it do nothing.
        LaunchedEffect(updateUiRequest) {
            val request = updateUiRequest
            if (request != null) {
                updateUi(request.reason, request.data)
                model.consumeUpdateUiRequest()
            }
        }
    }

    @Composable
    @Suppress("FunctionNaming")
    fun SetupLoadingProgress(viewModel: CelebritiesViewModel) {
        val isLoading by viewModel.collectAsState(CelebritiesState::isLoading)
        // A zIndex of 1 draws the progress indicator above siblings in the same parent, which have
        // the default index of 0.
        StoryLoadingProgress(modifier = Modifier.zIndex(1f), visible = isLoading)
    }

    @Composable
    @Suppress("FunctionNaming")
    fun SetupErrorRequest(viewModel: CelebritiesViewModel) {
        val errors by viewModel.collectAsState(CelebritiesState::errors)
        // Only the first error is shown. For errors [A, B], A is shown first, and B appears only
        // once confirming A makes the view model drop it from the list.
        val errorRequest = errors.firstOrNull()
        if (errorRequest != null) {
            StoryAlertDialog(
                title = errorRequest.title,
                message = errorRequest.message,
                onDismiss = {
                    viewModel.consumeApiErrorAlertRequest(errorRequest)
                }
            )
        }
    }

    @Composable
    @Suppress("FunctionNaming")
    private fun CelebritiesScreen(
        pageTitle: String = "",
        celebrities: List<CelebrityPlaylistResponse> = emptyList(),
        onCelebrityItemClick: (CelebrityPlaylistResponse) -> Unit = {},
        onBackClick: () -> Unit,
        onLoadMore: () -> Unit,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.gray_F8F8F8))
        ) {
            StoryNavigationBar(
                backgroundColor = Color.White,
                title = pageTitle,
                onBackPressed = onBackClick
            )
            // The grid state is remembered across recompositions, and the load-more hook reads it
            // to decide when to call onLoadMore.
            val lazyGridState = rememberLazyGridState()
            SetupLazyGridLoadMoreState(lazyGridState, onLoadMore = onLoadMore)
            // Adaptive columns fit as many columns as the width allows, each at least
            // circleCardItemWidth wide. The 120dp bottom padding leaves empty space below the last
            // row.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(circleCardItemWidth),
                state = lazyGridState,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                contentPadding = PaddingValues(
                    start = 20.dp,
                    top = 20.dp,
                    end = 20.dp,
                    bottom = 120.dp
                ),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // No key is given, so items are tracked by position. A playlist's title becomes
                // the card tag and its summary becomes the card title. Null text fields become
                // empty strings, and the id is passed as a string targetId.
                items(celebrities) { celebrityPlaylist ->
                    StoryWidgetImageCardItem(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .clickable { onCelebrityItemClick(celebrityPlaylist) },
                        width = ImageCardListWidth.Narrow,
                        viewInfo = CustomLayoutObject.CustomLayoutData.ImageCardList.CardItem(
                            title = celebrityPlaylist.title ?: "",
                            summary = celebrityPlaylist.summary ?: "",
                            imagePath = celebrityPlaylist.imagePath ?: "",
                            target = celebrityPlaylist.id.toString()
                        )
                    )
                }
            }
        }
    }

    override fun updateUi(updateUiReason: Int, data: Any?) {
        // Forwards the reason and payload unchanged to the BaseFragment handler.
        super.onDataUpdate(updateUiReason, data)
    }
}
