/*
 * Builds a character detail page in Compose inside a fragment. The page has a header image with a
 * title, an optional intro paragraph, and a grid of album cards that requests more albums as the
 * user scrolls. The ComposeView gets a Mavericks CharacterViewModel from the fragment arguments
 * and reads single CharacterState fields. It passes them down as plain values and callbacks to
 * CharacterScreen and CharacterHeader. Loading overlays and one-time UI update requests also come
 * from state, and each request is passed to the base fragment and then consumed. The screen itself
 * is drawn only once characterResponse is non-null.
 */
package tw.com.pelnenor.storytime.view.fragment.character

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.coil.CoilImage
import com.skydoves.landscapist.components.rememberImageComponent
import timber.log.Timber
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.response.NewAlbumResponse
import tw.com.pelnenor.storytime.view.compose.modifier.SetupLazyGridLoadMoreState
import tw.com.pelnenor.storytime.view.compose.widget.StoryCardItem
import tw.com.pelnenor.storytime.view.compose.widget.StoryLoadingProgress
import tw.com.pelnenor.storytime.view.compose.widget.StoryLoadingScreen
import tw.com.pelnenor.storytime.view.compose.widget.StoryNavigationBar
import tw.com.pelnenor.storytime.view.compose.widget.StoryText
import tw.com.pelnenor.storytime.view.compose.widget.WidgetStoryCardItemDefaultWidth
import tw.com.pelnenor.storytime.view.fragment.BaseFragment
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

/**
 * Implements IUpdateUi so that update requests from the view model's state reach the BaseFragment
 * handling through updateUi.
 */
class CharacterFragment : BaseFragment(), IUpdateUi {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // fragment's view is destroyed and not just when the ComposeView detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The fragment's arguments bundle goes to Mavericks as args, which it can use to
                // build the view model's first state.
                val viewModel: CharacterViewModel = mavericksViewModel(argsFactory = { arguments })
                SetupLoadingProgress(viewModel)
                SetUpUpdateUiListener(viewModel)
                // Each state field is collected on its own, so a change to one field recomposes
                // only the readers of that value.
                val response by viewModel.collectAsState(CharacterState::characterResponse)
                val characterTitle by viewModel.collectAsState(CharacterState::characterName)
                val imagePath by viewModel.collectAsState(CharacterState::characterImagePath)
                val desc by viewModel.collectAsState(CharacterState::characterIntro)
                val albums by viewModel.collectAsState(CharacterState::albums)
                // Until the response arrives, only the loading overlays above are composed. Null
                // text and album fields are then turned into empty values so the screen never sees
                // null.
                response?.let{
                    CharacterScreen(
                        characterTitle = characterTitle.orEmpty(),
                        characterImagePath = imagePath.orEmpty(),
                        characterIntro = desc.orEmpty(),
                        albums = albums.orEmpty(),
                        onBackPressed = requireActivity()::onBackPressed,
                        onLoadMore = viewModel::onLoadMore,
                        onAlbumItemClick = viewModel::onAlbumItemClick
                    )
                }
            }
        }
    }

    /**
     * Passes the reason and data unchanged to BaseFragment.onDataUpdate.
     */
    override fun updateUi(updateUiReason: Int, data: Any?) {
        super.onDataUpdate(updateUiReason, data)
    }

    @Composable
    fun SetupLoadingProgress(viewModel: CharacterViewModel) {
        // Both overlays get zIndex 1f so they draw above siblings at the same level, including the
        // screen content composed after them.
        val isInitLoading by viewModel.collectAsState(CharacterState::isInitLoading)
        StoryLoadingScreen(modifier = Modifier.zIndex(1f), visible = isInitLoading)
        val isLoading by viewModel.collectAsState(CharacterState::isLoading)
        StoryLoadingProgress(modifier = Modifier.zIndex(1f), visible = isLoading)
    }

    @Composable
    private fun SetUpUpdateUiListener(viewModel: CharacterViewModel) {
        val request by viewModel.collectAsState(CharacterState::updateUiRequest)
        // Keyed on the request, so the effect restarts each time a new request object appears in
        // state. updateUi runs first and consumeUpdateUiRequest runs after it, so the request is
        // marked handled only after it has been acted on.
        LaunchedEffect(request) {
            request?.let {
                updateUi(it.reason, it.data)
                viewModel.consumeUpdateUiRequest()
            }
        }
    }

    @Composable
    fun CharacterScreen(
        characterTitle: String = "",
        characterImagePath: String = "",
        characterIntro: String = "",
        albums: List<NewAlbumResponse> = listOf(),
        onBackPressed: () -> Unit,
        onLoadMore: () -> Unit,
        onAlbumItemClick: (NewAlbumResponse) -> Unit
    ) {
        // Screen width in dp from the current configuration, so a rotation gives a new width and a
        // new column count.
        val screenWidth = LocalConfiguration.current.screenWidthDp.dp
        val cardItemWidth = WidgetStoryCardItemDefaultWidth
        // Number of grid columns that fit the screen width
        val items = (screenWidth / cardItemWidth).toInt()
        Timber.d("items: $items")
        // The remembered state keeps the scroll position across recompositions. Handing it to
        // SetupLazyGridLoadMoreState with onLoadMore is the only place in this file where more
        // albums are requested.
        val state = rememberLazyGridState().apply {
            SetupLazyGridLoadMoreState(this, onLoadMore = onLoadMore)
        }
        // Worked example: on a 411dp screen with a 160dp card width, 411 / 160 = 2.57, which toInt
        // truncates to 2 fixed columns.
        LazyVerticalGrid(
            columns = GridCells.Fixed(items),
            modifier = Modifier.fillMaxSize(),
            state = state,
            contentPadding = PaddingValues(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // Spanning all columns gives the header a full row of its own above the albums.
            item(span = { GridItemSpan(items) }) {
                CharacterHeader(
                    modifier = Modifier.fillMaxWidth(),
                    title = characterTitle,
                    imagePath = characterImagePath,
                    onBackPressed = onBackPressed
                )
            }
            // The intro row is added only for non-empty text, so a null intro (already turned into
            // "") adds no row.
            if (characterIntro.isNotEmpty()) {
                item(span = { GridItemSpan(items) }) {
                    StoryText(
                        text = characterIntro,
                        color = colorResource(id = R.color.gray_666464),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        fontSize = 16.sp
                    )
                }
            }
            // One cell per album, looked up by index. No key is given, so cells are identified by
            // position in the list.
            items (count = albums.count()){
                val album = albums[it]
                // The Box lets the fixed-width card sit centered inside a cell that may be wider
                // than the card.
                Box {
                    // clickable comes after width, so the tap area matches the card's width. Null
                    // album fields show as empty strings.
                    StoryCardItem(
                        modifier = Modifier
                            .width(cardItemWidth)
                            .align(Alignment.Center)
                            .clickable { onAlbumItemClick(album) },
                        title = album.title.orEmpty(),
                        description = album.introduction.orEmpty(),
                        imagePath = album.imagePath.orEmpty()
                    )
                }
            }
        }

    }

    @Composable
    fun CharacterHeader(
        modifier: Modifier,
        title: String,
        imagePath: String,
        onBackPressed: () -> Unit
    ) {
        // Header Image
        Box(modifier = modifier.fillMaxWidth()) {
            // A cropped background image. matchParentSize makes it take the Box's size, which the
            // Column below sets, instead of its own size.
            CoilImage(
                imageModel = { imagePath },
                modifier = Modifier
                    .matchParentSize()
                    .align(Alignment.TopCenter),
                imageOptions = ImageOptions(
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Crop
                ),
                component = rememberImageComponent {
                },
            )
            // A vertical gradient from transparent at the top to white at the bottom, laid over
            // the background image so it fades into the page.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                colorResource(id = R.color.transparent), colorResource(
                                    id = R.color.white_ffffff
                                )
                            )
                        )
                    )
            )

            // This Column is the only child without matchParentSize, so its height (navigation bar
            // plus the 175dp image) sets the header's height.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The transparent background lets the image and gradient show through, and the
                // share button is turned off for this screen.
                StoryNavigationBar(
                    backgroundColor = colorResource(id = R.color.transparent),
                    title = title,
                    showShareButton = false,
                    onBackPressed = onBackPressed
                )
                // The same imagePath shown again as a centered 175dp square with rounded 16dp
                // corners, scaled to fill its width.
                AsyncImage(
                    model = imagePath,
                    contentDescription = null,
                    modifier = Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .size(175.dp)
                        .align(alignment = Alignment.CenterHorizontally),
                    contentScale = ContentScale.FillWidth
                )
            }
        }
    }

}
