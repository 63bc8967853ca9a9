/*
 * Hosts a Compose screen inside a fragment. onCreateView returns a ComposeView whose content gets
 * a Mavericks view model built from the fragment arguments, collects its questShadowUiState, and
 * registers the Setup handlers before rendering QuestShadowScreen. Clicks in the screen go
 * straight to view-model methods, while back and error exits use the activity's back press.
 * updateUi relays update requests back into the base fragment.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import tw.com.pelnenor.storytime.view.fragment.BaseFragment
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class QuestShadowFragment: BaseFragment(), IUpdateUi {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // The composition is released when the fragment's view lifecycle is destroyed, so it
            // follows the view rather than window attachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The argsFactory hands the fragment arguments to Mavericks so the view model's
                // initial state can be built from them.
                val questShadowViewModel: QuestShadowViewModel = mavericksViewModel(argsFactory = { arguments })
                // Only questShadowUiState is selected, so changes to other state properties do not
                // recompose the screen through this value.
                val questUiState by questShadowViewModel.collectAsState(QuestShadowState::questShadowUiState)
                //region navigation
                SetupLoadingProgress(viewModel = questShadowViewModel)
                SetupQuestShadowItem(viewModel = questShadowViewModel)
                SetupIntentRequest(viewModel = questShadowViewModel)
                SetupAskCameraPermissionRequest(viewModel = questShadowViewModel)
                SetupAskCameraApplicationSettingRequest(viewModel = questShadowViewModel)
                SetupAskStorageApplicationSettingRequest(viewModel = questShadowViewModel)
                // The function reference lets view-model requests reach updateUi, and through it
                // onDataUpdate.
                SetupUpdateUiRequest(viewModel = questShadowViewModel, updateUi = ::updateUi)
                SetupExoPlayer(viewModel = questShadowViewModel)
                SetupCongratulationRequest(viewModel = questShadowViewModel)
                SetupColoringDownloadRequest(viewModel = questShadowViewModel)
                SetupToastRequest(viewModel = questShadowViewModel)
                SetupStaffRewardDialog(viewModel = questShadowViewModel)
                // Errors can leave the screen by triggering the activity's back press.
                SetupErrors(viewModel = questShadowViewModel, onActivityBack = requireActivity()::onBackPressed)
                SetupAskStoragePermissionRequest(viewModel = questShadowViewModel)
                //endregion
                QuestShadowScreen(
                    state = questUiState,
                    onBackEvent = { requireActivity().onBackPressed() },
                    onShadowItemClick = questShadowViewModel::onShadowItemClick,
                    onOriginalItemClick = questShadowViewModel::onOriginalItemClick,
                    onColoringRewardClick = questShadowViewModel::onColoringRewardClick,
                    onStaffRewardClick = questShadowViewModel::onStaffRewardClick
                )
            }
        }
    }

    /**
     * Passes the reason code and data unchanged to onDataUpdate.
     */
    override fun updateUi(updateUiReason: Int, data: Any?) {
        super.onDataUpdate(updateUiReason, data)
    }
}
