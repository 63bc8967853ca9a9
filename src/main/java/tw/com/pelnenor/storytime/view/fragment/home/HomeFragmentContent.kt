/*
 * Builds the home screen's Compose content. It obtains the home view model through Mavericks,
 * collects its layouts, and has the fragment install each of its effect handlers on every
 * composition. Finally it hands the layouts, a once-built adapter and the fragment's item
 * decoration to HomeScreen.
 */
package tw.com.pelnenor.storytime.view.fragment.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import tw.com.pelnenor.storytime.tracking.helper.LogServiceHelper
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutAdapter

internal class HomeFragmentContent(private val fragment: HomeFragment) {
    @Composable
    operator fun invoke() {
        val viewModel: HomeViewModel = mavericksViewModel()
        // Reading layouts here makes this function recompose whenever HomeState.layouts changes.
        val layouts by viewModel.collectAsState(HomeState::layouts)
        fragment.SetupSwitchMainTab()
        fragment.SetupPlayLocalHistory(viewModel)
        fragment.SetupInitLoading(viewModel)
        fragment.SetupInitError(viewModel)
        fragment.SetupFetchHomeData(viewModel)
        fragment.SetupToastRequest(viewModel)
        fragment.SetupVipPopUp(viewModel)
        fragment.SetupFreemiumDialog(viewModel)
        fragment.SetUpUpdateUiListener(viewModel)
        fragment.SetupErrorRequest(viewModel)
        fragment.SetupAskNotificationRequest(viewModel)
        fragment.SetupIntentRequest(viewModel)
        // remember has no keys, so the adapter is created once and keeps the listener and view
        // model callbacks from the first composition.
        val adapter = remember {
            CustomLayoutAdapter(
                LogServiceHelper.formatScreenName(HomeFragment::class.simpleName ?: ""),
                fragment::redirectWithTypeAndTarget,
                onVerticalCardEventCallback = viewModel::onVerticalCardEventCallback,
                onStoriesCallback = viewModel::onLocalHistoryItemClick
            )
        }

        HomeScreen(
            layouts = layouts,
            adapter = adapter,
            decoration = fragment.itemDecoration
        )
    }
}
