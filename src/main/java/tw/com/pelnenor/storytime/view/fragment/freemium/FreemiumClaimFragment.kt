/*
 * Shows a scrollable page of bulleted claim texts under a navigation bar, with a loading overlay
 * and an error dialog on top, all driven by the state of a Mavericks view model. onCreateView
 * builds a ComposeView whose content gets the view model and reads pageTitle, claims, isLoading
 * and errors from its state. Each collected property recomposes only its part of the page when it
 * changes. Back taps are forwarded to the activity's back dispatcher.
 */
package tw.com.pelnenor.storytime.view.fragment.freemium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.fragment.app.Fragment
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.view.compose.widget.StoryAlertDialog
import tw.com.pelnenor.storytime.view.compose.widget.StoryBullet
import tw.com.pelnenor.storytime.view.compose.widget.StoryLoadingScreen
import tw.com.pelnenor.storytime.view.compose.widget.StoryNavigationBar

class FreemiumClaimFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed rather than when the fragment is.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val viewModel: FreemiumClaimViewModel = mavericksViewModel()
                SetupErrorRequest(viewModel)
                // zIndex(1f) places the overlay above siblings at the default index 0, such as the
                // screen composed after it.
                SetupLoadingScreen(viewModel)

                val pageTitle by viewModel.collectAsState(FreemiumClaimState::pageTitle)
                val claims by viewModel.collectAsState(FreemiumClaimState::claims)

                FreemiumClaimScreen(pageTitle, claims, ::onBackPressed)
            }
        }
    }

    /**
     * Goes through the activity's dispatcher, so a back tap on the bar is handled the same way as
     * a system back press.
     */
    fun onBackPressed() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    @Composable
    fun SetupLoadingScreen(viewModel: FreemiumClaimViewModel) {
        val isLoading by viewModel.collectAsState(FreemiumClaimState::isLoading)

        StoryLoadingScreen(Modifier.zIndex(1f), isLoading)
    }

    @Composable
    fun SetupErrorRequest(viewModel: FreemiumClaimViewModel) {
        val errors by viewModel.collectAsState(FreemiumClaimState::errors)
        // Only the first pending error is shown; it is consumed when the dialog is dismissed
        val errorRequest = errors.firstOrNull() ?: return
        // Passing the exact request shown lets consumeErrors remove that one; the resulting state
        // change recomposes, and the next queued error, if any, becomes the first.
        StoryAlertDialog(errorRequest.title, errorRequest.message, onDismiss = {
            viewModel.consumeErrors(errorRequest)
        })
    }

    @Composable
    fun FreemiumClaimScreen(pageTitle: String, claims: List<String> = listOf(), onBackPressed: () -> Unit) {
        Column {
            StoryNavigationBar(title = pageTitle, onBackPressed = onBackPressed)
            // Padding comes before verticalScroll, so it insets the scroll viewport itself; the
            // 180dp at the bottom stays empty and does not scroll with the bullets.
            Column(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .padding(top = 20.dp, bottom = 180.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // An empty list leaves an empty area under the bar.
                claims.forEach {
                    StoryBullet(text = it, textColor = colorResource(R.color.black_3B3A3A))
                }
            }
        }
    }

    @Preview(showBackground = true)
    @Composable
    private fun PreviewFreemiumClaimScreen() {
        // Uses resource texts in place of view-model state, with a back action that does nothing.
        val pageTitle = stringResource(R.string.freemium_claim_page_title)
        val claims = stringArrayResource(R.array.freemium_claims).toList()
        FreemiumClaimScreen(pageTitle, claims, onBackPressed = {})
    }

}
