/*
 * Hosts a Compose screen inside a Fragment that shows a paged grid of trial albums driven by a
 * Mavericks view model. onCreateView builds a ComposeView whose content reads the page title and
 * album list from TrialAlbumsState. It passes them into TrialAlbumsScreen, along with view-model
 * callbacks for loading more items and for item clicks. Sibling composables watch the same state
 * for loading, errors and one-shot UI update requests. Update requests are forwarded to the
 * hosting activity and then consumed, so each is handled once.
 */
package tw.com.pelnenor.storytime.view.fragment.trialAlbums

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.fragment.app.Fragment
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import tw.com.pelnenor.storytime.extensions.getScreenWidthType
import tw.com.pelnenor.storytime.model.response.NewAlbumResponse
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject
import tw.com.pelnenor.storytime.view.base.ScreenWidthType
import tw.com.pelnenor.storytime.view.compose.modifier.SetupLazyGridLoadMoreState
import tw.com.pelnenor.storytime.view.compose.widget.StoryAlertDialog
import tw.com.pelnenor.storytime.view.compose.widget.StoryLoadingProgress
import tw.com.pelnenor.storytime.view.compose.widget.StoryNavigationBar
import tw.com.pelnenor.storytime.view.compose.widget.uiType.labelCardList.StoryWidgetLabelCardItem
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class TrialAlbumsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the destruction of the view tree's lifecycle, so
            // the UI and its effects are torn down with the fragment's view and rebuilt in the
            // next onCreateView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                LogScreenView()
                val viewModel: TrialAlbumsViewModel = mavericksViewModel()
                // Each collectAsState call takes a property reference, so this composable
                // recomposes only when that particular property of the state changes.
                val pageTitle by viewModel.collectAsState(TrialAlbumsState::pageTitle)
                val trialAlbums by viewModel.collectAsState(TrialAlbumsState::trialAlbums)

                // These three composables are siblings of the screen at the root of the content,
                // so they overlap it; the loading indicator's zIndex of 1 draws it on top.
                SetUpUpdateUiListener(viewModel)
                SetupLoadingProgress(viewModel)
                SetupErrorRequest(viewModel)
                TrialAlbumsScreen(
                    pageTitle = pageTitle,
                    onBackClick = ::onBackPressed,
                    list = trialAlbums,
                    onLoadMore = viewModel::loadMore,
                    onGridItemClick = viewModel::onAlbumItemClick
                )
            }
        }
    }
    private fun onBackPressed() {
        // Routing through the dispatcher lets any registered back callbacks handle the event
        // before the default back handling runs.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }
    /**
     * Does nothing when the activity is not an IUpdateUi, yet the request is still consumed by
     * SetUpUpdateUiListener afterwards.
     */
    private fun updateUi(updateUiReason: Int, data: Any?) {
        (activity as? IUpdateUi)?.UpdateUi(updateUiReason, data)
    }

    @Composable
    private fun LogScreenView() {
        // Keyed on Unit, so the screen view is logged once each time this composition is created,
        // not on every recomposition.
        LaunchedEffect(Unit) {
            LogService.getInstance().screenView(TrialAlbumsFragment::class.java.simpleName)
        }
    }

    @Composable
    private fun SetUpUpdateUiListener(viewModel: TrialAlbumsViewModel) {
        val updateUiRequest by viewModel.collectAsState(TrialAlbumsState::updateUiRequest)
        // The effect restarts whenever the request value changes. A null request does nothing.
        // Once a request is forwarded, it is handed back through consumeUpdateUiRequest so the
        // same request is not delivered to the activity again.
        LaunchedEffect(updateUiRequest) {
            updateUiRequest?.let { requestUi ->
                updateUi(requestUi.reason, requestUi.data)
                viewModel.consumeUpdateUiRequest()
            }
        }
    }

    @Composable
    fun SetupLoadingProgress(viewModel: TrialAlbumsViewModel) {
        // The loading indicator is always composed, and the isLoading flag decides what it shows.
        val isLoading by viewModel.collectAsState(TrialAlbumsState::isLoading)
        StoryLoadingProgress(
            modifier = Modifier.zIndex(1f),
            visible = isLoading,
        )
    }

    @Composable
    fun SetupErrorRequest(viewModel: TrialAlbumsViewModel) {
        val errors by viewModel.collectAsState(TrialAlbumsState::errors)
        // Errors are shown one at a time, taking only the first in the list. Confirming the dialog
        // passes that exact error to consumeApiErrorAlertRequest. If the list is empty, no dialog
        // is composed.
        val errorData = errors.firstOrNull()
        errorData?.let {
            StoryAlertDialog(
                title = it.title,
                message = it.message,
                onDismiss = { viewModel.consumeApiErrorAlertRequest(it) },
            )
        }
    }

    @Composable
    private fun TrialAlbumsScreen(
        pageTitle: String,
        onBackClick: () -> Unit,
        list: List<NewAlbumResponse> = emptyList(),
        onLoadMore: () -> Unit,
        onGridItemClick: (NewAlbumResponse) -> Unit
    ) {
        // The navigation bar sits above the grid, and the grid takes the remaining width.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            StoryNavigationBar(
                title = pageTitle,
                onBackPressed = onBackClick,
            )
            AlbumsGrid(
                list = list,
                onLoadMore = onLoadMore,
                onGridItemClick = onGridItemClick
            )
        }
    }

    @Composable
    private fun AlbumsGrid(
        modifier: Modifier = Modifier,
        list:List<NewAlbumResponse>,
        onLoadMore: () -> Unit,
        onGridItemClick: (NewAlbumResponse) -> Unit = {}
    ) {

        // Remembered across recompositions, so the scroll position survives state updates such as
        // newly loaded pages.
        val lazyGridState = rememberLazyGridState()

        // Watches this grid state and calls onLoadMore, which in the live screen is the view
        // model's loadMore.
        SetupLazyGridLoadMoreState(
            lazyGridState,
            onLoadMore = onLoadMore
        )

        // When the screen width type is NARROW, the grid uses exactly two columns that stretch to
        // fill the width. Otherwise it fits as many 157dp cells as possible, counting the 20dp
        // gaps. For example, at 600dp wide, 558dp remain after 21dp of padding on each side. Three
        // cells plus two gaps use 511dp, while four would need 688dp, so three columns are laid
        // out and centred.
        val columns = if (getScreenWidthType() == ScreenWidthType.NARROW) {
             GridCells.Fixed(2)
        } else {
             GridCells.FixedSize(157.dp)
        }
        
        LazyVerticalGrid(
            columns = columns,
            contentPadding = PaddingValues(start = 21.dp, top = 21.dp, end = 21.dp, bottom = 120.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterHorizontally),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            state = lazyGridState,
            modifier = modifier.fillMaxWidth()
        ){
            // Items are identified by position, since no key is given. Each response is mapped to
            // a label card that uses summary as its description and a single-image list.
            items(list) { item ->
                StoryWidgetLabelCardItem(
                    modifier = Modifier.clickable {
                        // The whole card is clickable and reports the original response, not the
                        // mapped card data.
                        onGridItemClick(item)
                    },
                    viewInfo = CustomLayoutObject.CustomLayoutData.LabelCardList.CardItem(
                        title = item.title,
                        summary = item.summary,
                        covers = item.imagePath?.let { listOf(it) } ?: emptyList()
                    )
                )
            }
        }
    }

    /**
     * A preview of three sample albums. The positional nulls and emptyList fill the response's
     * other constructor parameters in declaration order.
     */
    @Preview(showBackground = true)
    @Composable
    private fun PreviewTrialAlbumsScreen() {
        TrialAlbumsScreen(
            pageTitle = "新手故事推薦",
            onBackClick = {},
            list = listOf(
                NewAlbumResponse(
                    id = 1,
                    title = "故事一",
                    imagePath = "https://example.com/image1.jpg",
                    summary = "這是故事一的簡介",
                    null,
                    null,
                    null,
                    authors = "作者一",
                    minimumAge = 3,
                    maximumAge = 6,
                    emptyList(),
                    isPublished = true,
                    null
                ),
                NewAlbumResponse(
                    id = 2,
                    title = "故事二",
                    imagePath = "https://example.com/image2.jpg",
                    summary = "這是故事二的簡介",
                    null,
                    null,
                    null,
                    authors = "作者二",
                    minimumAge = 4,
                    maximumAge = 7,
                    emptyList(),
                    isPublished = true,
                    null
                ),
                NewAlbumResponse(
                    id = 3,
                    title = "故事三",
                    imagePath = "https://example.com/image3.jpg",
                    summary = "這是故事三的簡介",
                    null,
                    null,
                    null,
                    authors = "作者三",
                    minimumAge = 5,
                    maximumAge = 8,
                    emptyList(),
                    isPublished = true,
                    null
                )
            ),
            onLoadMore = {},
            onGridItemClick = {}
        )
    }

    @Preview(showBackground = true)
    @Composable
    private fun PreviewTrialAlbumsTabletScreen() {
        // Builds 22 entries (1 + 10 + 1 + 10), with longer titles on the single entries, to show
        // title wrapping and scrolling across many rows. The repeated entries reuse the same
        // albumId.
        val list = listOf(
            NewAlbumResponse(
                id = 1,
                title = "故事一故事一故事一故事一故事一故事一故事一",
                imagePath = "https://example.com/image1.jpg",
                summary = "這是故事一的簡介",
                null,
                null,
                null,
                authors = "作者一",
                minimumAge = 3,
                maximumAge = 6,
                emptyList(),
                isPublished = true,
                null
            ),
        ) +  List(10) {
            NewAlbumResponse(
                id = 2,
                title = "故事二",
                imagePath = "https://example.com/image2.jpg",
                summary = "這是故事二的簡介",
                null,
                null,
                null,
                authors = "作者二",
                minimumAge = 4,
                maximumAge = 7,
                emptyList(),
                isPublished = true,
                null
            )
        } + listOf(
            NewAlbumResponse(
                id = 3,
                title = "故事三故事三故事三故事三故事三",
                imagePath = "https://example.com/image3.jpg",
                summary = "這是故事三的簡介",
                null,
                null,
                null,
                authors = "作者三",
                minimumAge = 5,
                maximumAge = 8,
                emptyList(),
                isPublished = true,
                null
            )
        ) + List(10) {
            NewAlbumResponse(
                id = 3,
                title = "故事四",
                imagePath = "https://example.com/image3.jpg",
                summary = "這是故事四的簡介",
                null,
                null,
                null,
                authors = "作者四",
                minimumAge = 5,
                maximumAge = 8,
                emptyList(),
                isPublished = true,
                null
            )
        }

        // The same screen composable as the live fragment, with no-op callbacks, since previews
        // have no view model or activity.
        TrialAlbumsScreen(
            pageTitle = "新手故事推薦",
            onBackClick = {},
            list = list,
            onLoadMore = {},
            onGridItemClick = {}
        )
    }
}
