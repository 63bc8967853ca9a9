/*
 * Shows the playlist share warning page in Compose: a back arrow with the page title and the
 * warning lines as bullets, all read from PlaylistShareWarningViewModel's state, with an error
 * dialog and a loading overlay on top.
 */
package tw.com.pelnenor.storytime.view.fragment.playlistShareWarning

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

/**
 * Uses no layout resource or string resources for its text: the title and every warning line come
 * from PlaylistShareWarningViewModel's state, so the view model decides the wording.
 */
class PlaylistShareWarningFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the fragment's view lifecycle is destroyed, not when the
        // ComposeView leaves the window, so the UI lives exactly as long as the fragment's view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            val viewModel: PlaylistShareWarningViewModel = mavericksViewModel()
            // Each collectAsState below selects a single property, so a change to one of them does
            // not hand the others new values.
            val errors by viewModel.collectAsState(PlaylistShareWarningState::errors)
            // One error at a time: dismissing it removes it from state.
            errors.firstOrNull()?.let {
                // When several errors are queued, the next dialog appears only after this one is
                // consumed and the state changes, since firstOrNull then picks the following
                // entry.
                StoryAlertDialog(title = it.title, message = it.message) { viewModel.consumeErrors(it) }
            }
            val isLoading by viewModel.collectAsState(PlaylistShareWarningState::isLoading)
            // zIndex(1f) keeps the loading overlay above the Column composed after it; without it,
            // the later sibling would draw on top of the overlay.
            StoryLoadingScreen(modifier = Modifier.zIndex(1f), visible = isLoading)

            val pageTitle by viewModel.collectAsState(PlaylistShareWarningState::pageTitle)
            val warning by viewModel.collectAsState(PlaylistShareWarningState::warning)
            Column {
                Box(modifier = Modifier.fillMaxWidth()) {
                    // The arrow goes through the activity's back press, so any back handling the
                    // activity has runs here too.
                    Image(
                        painter = painterResource(id = R.drawable.ic_svg_back_darkgray),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(16.dp)
                            .align(Alignment.CenterStart)
                            .clickable { requireActivity().onBackPressed() })
                    // Centred across the whole width of the Box, not in the space left after the
                    // arrow.
                    StoryText(
                        text = pageTitle,
                        fontSize = 18.sp,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(vertical = 10.dp)
                    )
                }
                HorizontalDivider(modifier = Modifier.fillMaxWidth())
                Column(modifier = Modifier.padding(horizontal = 25.dp, vertical = 18.dp)) {
                    // One bullet per warning line, in list order; an empty list leaves only the
                    // padded, empty Column.
                    warning.forEach {
                        StoryBullet(text = it, textColor = colorResource(id = R.color.black_3B3A3A))
                    }
                }
            }
        }
    }
}
