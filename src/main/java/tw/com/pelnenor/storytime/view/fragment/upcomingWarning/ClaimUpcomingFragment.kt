/*
 * Shows a Compose screen inside a fragment with a page title, a back arrow and a bulleted list of
 * warning lines, all read from ClaimUpcomingViewModel's state. onCreateView builds a ComposeView
 * whose content gets the view model, then adds an error dialog and a loading overlay before the
 * main screen, each reading its own property of the state. Back navigation is passed to the
 * hosting activity.
 */
package tw.com.pelnenor.storytime.view.fragment.upcomingWarning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.view.compose.widget.StoryAlertDialog
import tw.com.pelnenor.storytime.view.compose.widget.StoryBullet
import tw.com.pelnenor.storytime.view.compose.widget.StoryLoadingScreen
import tw.com.pelnenor.storytime.view.compose.widget.StoryText
import tw.com.pelnenor.storytime.view.fragment.BaseFragment

class ClaimUpcomingFragment : BaseFragment() {

    /**
     * The BaseFragment setup hooks are left empty; all UI wiring happens in the composition built
     * by onCreateView.
     */
    override fun initView() {    }

    override fun initData() {    }

    override fun initController() {    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed when the view tree's lifecycle is destroyed, so it is tied
        // to the fragment's view rather than to the window.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            val viewModel: ClaimUpcomingViewModel = mavericksViewModel()

            SetupErrorRequest(viewModel)
            SetupLoadingScreen(viewModel)

            // Each collectAsState call subscribes to a single state property, so a change to one
            // property recomposes only the readers of that property.
            val pageTitle by viewModel.collectAsState(ClaimUpcomingState::pageTitle)
            val warning by viewModel.collectAsState(ClaimUpcomingState::warning)
            ClaimUpcomingScreen(pageTitle, warning)
        }
    }

    @Composable
    fun SetupLoadingScreen(
        viewModel: ClaimUpcomingViewModel
    ) {
        val isLoading by viewModel.collectAsState(ClaimUpcomingState::isLoading)
        // zIndex 1 draws the overlay above siblings that keep the default index of zero.
        StoryLoadingScreen(
            modifier = Modifier.zIndex(1f),
            visible = isLoading
        )
    }

    @Composable
    fun SetupErrorRequest(
        viewModel: ClaimUpcomingViewModel
    ) {
        val apiErrors by viewModel.collectAsState(ClaimUpcomingState::errors)
        // Only the head of the error list is shown, and an empty list shows no dialog. For
        // example, with two queued errors, dismissing the dialog passes the first error to
        // consumeErrors, and the dialog then reflects whatever list the state holds next.
        apiErrors.firstOrNull()?.let {
            StoryAlertDialog(
                title = it.title,
                message = it.message
            ) {
                viewModel.consumeErrors(it)
            }
        }
    }

    /**
     * The defaults, an empty title and no warnings, render only the back arrow and the divider.
     */
    @Composable
    fun ClaimUpcomingScreen(
        title: String = "",
        warnings: List<String> = emptyList<String>()
    ) {
        Column {
            Box(modifier = Modifier.fillMaxWidth()) {
                // A null contentDescription means accessibility services do not announce this
                // icon.
                Image(
                    painter = painterResource(id = R.drawable.ic_svg_back_darkgray),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(16.dp)
                        .align(Alignment.CenterStart)
                        .clickable { requireActivity().onBackPressed() })

                StoryText(
                    text = title,
                    fontSize = 18.sp,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(vertical = 10.dp)
                )
            }
            HorizontalDivider(modifier = Modifier.fillMaxWidth())
            Column(modifier = Modifier.padding(horizontal = 25.dp, vertical = 18.dp)) {
                // One bullet is drawn per string, in list order, so a repeated warning appears
                // twice.
                warnings.forEach {
                    StoryBullet(
                        text = it,
                        textColor = colorResource(id = R.color.black_3B3A3A),
                    )
                }
            }
        }
    }
}
