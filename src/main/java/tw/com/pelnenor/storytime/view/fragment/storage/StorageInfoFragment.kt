/*
 * Storage page of the member tab: shows the size of the streaming cache and clears it, drawn by
 * StorageScreen from StorageInfoViewModel's state.
 */
package tw.com.pelnenor.storytime.view.fragment.storage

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

/**
 * Keeps no state of its own: it maps StorageInfoViewModel's state onto StorageScreen's parameters
 * and hands back clearCache and navigateUp as callbacks.
 */
class StorageInfoFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            val viewModel: StorageInfoViewModel = mavericksViewModel()
            // Collects the whole state, so a change to any field recomposes StorageScreen.
            val state by viewModel.collectAsState()
            // The clear-cache button's enabled flag is showClearCacheButton, which is false in the
            // default state until the view model sets it.
            StorageScreen(
                cacheSpaceMessage = state.cacheMessage,
                cacheBtnEnable = state.showClearCacheButton,
                debugCacheMessage = state.debugCacheMessage,
                debugCacheKey = state.keys,
                onClearCacheClick = viewModel::clearCache,
                onBackPressed = ::navigateUp
            )
        }
    }
}
