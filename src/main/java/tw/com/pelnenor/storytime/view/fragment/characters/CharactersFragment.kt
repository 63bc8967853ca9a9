/*
 * Renders the characters screen with Compose inside a fragment and resolves its Mavericks
 * CharactersViewModel during composition from whichever owner hosts the view. Separate slices of
 * CharactersState drive the title, the list, a loading overlay, an error dialog and one-shot UI
 * update requests. Errors and update requests are consumed back into the view model once handled,
 * so each is acted on once. Back taps go to the activity's onBackPressed. updateUi hands requests
 * to BaseFragment's onDataUpdate.
 */
package tw.com.pelnenor.storytime.view.fragment.characters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.zIndex
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.extractActivityFromContext
import com.airbnb.mvrx.compose.findFragmentFromView
import tw.com.pelnenor.storytime.view.compose.widget.StoryAlertDialog
import tw.com.pelnenor.storytime.view.compose.widget.StoryLoadingProgress
import tw.com.pelnenor.storytime.view.fragment.BaseFragment
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.response.CharacterResponse
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject
import tw.com.pelnenor.storytime.view.compose.widget.StoryNavigationBar
import tw.com.pelnenor.storytime.view.compose.widget.uiType.StoryWidgetCircleCardItem
import tw.com.pelnenor.storytime.view.compose.widget.uiType.circleCardItemWidth

class CharactersFragment : BaseFragment(), IUpdateUi {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, so it
            // follows the fragment's view lifecycle rather than window attachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val lifecycleOwner = LocalLifecycleOwner.current
                // Each lookup here throws instead of continuing, so a missing activity or an owner
                // without a view model store or saved-state registry fails at first composition.
                val activity = extractActivityFromContext(LocalContext.current)
                    ?: throw IllegalStateException("Composable is not hosted in a ComponentActivity!")
                val viewModelStoreOwner = lifecycleOwner as? ViewModelStoreOwner
                    ?: throw IllegalStateException("LifecycleOwner must be a ViewModelStoreOwner!")
                val savedStateRegistryOwner = lifecycleOwner as? SavedStateRegistryOwner
                    ?: throw IllegalStateException("LifecycleOwner must be a SavedStateRegistryOwner!")
                val savedStateRegistry = savedStateRegistryOwner.savedStateRegistry
                val view = LocalView.current
                // Keyed on the owners and the registry, so the context is rebuilt only when one of
                // them changes, not on every recomposition.
                val viewModelContext = remember(
                    lifecycleOwner,
                    activity,
                    viewModelStoreOwner,
                    savedStateRegistry
                ) {
                    // A Fragment owner is used directly, an activity owner yields null so the
                    // activity context is used, and any other owner falls back to searching the
                    // view hierarchy.
                    val fragment = when (lifecycleOwner) {
                        is Fragment -> lifecycleOwner
                        is ComponentActivity -> null // Use the Activity
                        else -> findFragmentFromView(view) // Use the View hierarchy to find the fragment
                    }
                    if (fragment != null) {
                        // If there is a usable Fragment, extract the arg from it
                        FragmentViewModelContext(
                            activity,
                            fragment.arguments?.get("mavericks:arg"),
                            fragment
                        )
                    } else {
                        // If not, fall back to using the Activity
                        ActivityViewModelContext(
                            activity,
                            activity.intent.extras?.get("mavericks:arg"),
                            viewModelStoreOwner,
                            savedStateRegistry
                        )
                    }
                }
                // Remembered against the context, so recomposition reuses one lookup; the class
                // name is passed as the key for that lookup.
                val viewModel: CharactersViewModel = remember(
                    CharactersViewModel::class,
                    viewModelContext
                ) {
                    MavericksViewModelProvider.get(
                        CharactersViewModel::class.java,
                        CharactersState::class.java,
                        viewModelContext,
                        CharactersViewModel::class.java.name
                    )
                }
                // Bind state
                val pageTitle = viewModel.collectAsState(CharactersState::pageTitle).value
                val list = viewModel.collectAsState(CharactersState::characterResponses).value
                SetupLoadingProgress(viewModel = viewModel)
                SetupErrorRequest(viewModel = viewModel)
                SetUpUpdateUiListener(viewModel = viewModel)
                CharactersScreen(
                    title = pageTitle,
                    list = list,
                    onCharacterItemClick = remember(viewModel) { viewModel::onCharacterItemClick },
                    onBackPressed = remember(this@CharactersFragment) { {
                        this@CharactersFragment.requireActivity().onBackPressed()
                    } }
                )
            }
        }
    }

    /**
     * 監聽 UI 更新的畫面
     */
    @Composable
    private fun SetUpUpdateUiListener(viewModel: CharactersViewModel) {
        // The effect restarts whenever the request value changes. A null request does nothing. A
        // non-null one is passed to updateUi and then consumed, so a later recomposition does not
        // dispatch it again.
        val update = viewModel.collectAsState(CharactersState::updateUiRequest)
        LaunchedEffect(update.value) {
            update.value?.let { request ->
                updateUi(request.reason, request.data)
                viewModel.consumeUpdateUiRequest()
            }
        }
    }

    /**
     * 處理 loading 動畫
     */
    @Composable
    fun SetupLoadingProgress(viewModel: CharactersViewModel) {
        // zIndex 1f draws the progress above siblings in the same parent that keep the default
        // zIndex of 0.
        val isLoading = viewModel.collectAsState(CharactersState::isLoading).value
        StoryLoadingProgress(Modifier.zIndex(1f), isLoading)
    }

    /**
     * 處理 error popup
     */
    @Composable
    fun SetupErrorRequest(viewModel: CharactersViewModel) {
        // Only the first queued error is shown. With two errors, dismissing the first consumes it,
        // and the next recomposition shows the second.
        val errorRequest = viewModel.collectAsState(CharactersState::errors).value.firstOrNull()
        errorRequest?.let {
            StoryAlertDialog(
                title = errorRequest.title,
                message = errorRequest.message,
                onDismiss = remember(viewModel, errorRequest) { { viewModel.consumeApiErrorAlertRequest(errorRequest) } }
            )
        }
    }

    /**
     * Handles updates dispatched from SetUpUpdateUiListener by passing the reason code and payload
     * unchanged to BaseFragment.onDataUpdate.
     */
    override fun updateUi(updateUiReason: Int, data: Any?) {
        super.onDataUpdate(updateUiReason, data)
    }
}

/**
 * Every parameter except onBackPressed has a default, so an empty list still draws the bar over
 * the gray background with an empty grid below.
 */
@Composable
fun CharactersScreen(
    title: String = "",
    list: List<CharacterResponse> = emptyList(),
    onCharacterItemClick: (CharacterResponse) -> Unit = {},
    onBackPressed: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.gray_F8F8F8)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The back press goes straight to the caller's callback, and the bar's icons are tinted
        // white.
        StoryNavigationBar(
            iconTint = Color.White,
            title = title,
            onBackPressed = onBackPressed
        )

        // Adaptive columns fit as many cards per row as the width allows, each at least
        // circleCardItemWidth wide, so wider screens get more columns. The 120dp bottom padding
        // lets the last row scroll well above the bottom edge.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(circleCardItemWidth),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            contentPadding = PaddingValues(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 120.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Each card's click passes the whole response back, not the mapped card item.
            itemsIndexed(list) { index, response ->
                StoryWidgetCircleCardItem(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .clickable { onCharacterItemClick(response) },
                    viewInfo = CustomLayoutObject.CustomLayoutData.CircleCardList.CardItem(
                        title = response.title ?: "",
                        imgUrl = response.imagePath ?: ""
                    )
                )
            }
        }
    }
}
