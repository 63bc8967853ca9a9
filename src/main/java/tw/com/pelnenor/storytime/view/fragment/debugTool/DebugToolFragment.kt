/*
 * Debug tool page (dev builds, see Constant.FlavorType.isShowDebugTool): lists the GA4 debug events
 * kept in the database, filters them by event name through a bottom sheet, reloads or clears them.
 */
package tw.com.pelnenor.storytime.view.fragment.debugTool

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import java.util.Date
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.compose.widget.StoryText
import tw.com.pelnenor.storytime.view.compose.widget.StoryNavigationBar
import tw.com.pelnenor.storytime.view.fragment.BaseFragment

/**
 * The fragment only builds a ComposeView, and DebugToolScreen draws the page from the state of
 * DebugToolViewModel.
 */
class DebugToolFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view tree's lifecycle owner is destroyed, which for a
        // fragment's view follows the view lifecycle.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // The view model is obtained through mavericksViewModel() rather than constructed
            // here, so recomposition keeps using the same instance.
            val viewModel: DebugToolViewModel = mavericksViewModel()
            // Each state change recomposes DebugToolScreen with the new snapshot.
            val state by viewModel.collectAsState()
            // The callbacks are passed as references, so the screen itself never holds the view
            // model.
            DebugToolScreen(
                state = state,
                onBackPressed = ::navigateUp,
                onUpdateEvents = viewModel::updateEvents,
                onClearAll = viewModel::clearAll,
                onChooseEventName = viewModel::filterEvents
            )
        }
    }
}

/**
 * Apart from whether the bottom sheet shows, everything drawn comes from state, and user actions
 * go out through the callbacks.
 */
@Composable
fun DebugToolScreen(
    state: DebugToolState,
    onBackPressed: () -> Unit,
    onUpdateEvents: () -> Unit,
    onClearAll: () -> Unit,
    onChooseEventName: (String) -> Unit
) {
    // remember keeps the flag across recompositions but not across configuration changes.
    var showEventNames by remember { mutableStateOf(false) }
    Column(modifier = Modifier.fillMaxSize()) {
        StoryNavigationBar(title = stringResource(R.string.debug_tool), onBackPressed = onBackPressed)
        // Tapping the first card calls onUpdateEvents and the second calls onClearAll; the list
        // changes only when the new state arrives.
        Card(modifier = Modifier.padding(5.dp).fillMaxWidth().clickable(onClick = onUpdateEvents)) {
            StoryText(Modifier.padding(5.dp).fillMaxWidth(), "取得最新的 events ", textAlign = TextAlign.Center)
        }
        Card(modifier = Modifier.padding(5.dp).fillMaxWidth().clickable(onClick = onClearAll)) {
            StoryText(Modifier.padding(5.dp).fillMaxWidth(), "清除歷史紀錄 events ", textAlign = TextAlign.Center)
        }
        // Shows the current filter keyword, and tapping it opens the event-name sheet.
        StoryText(
            modifier = Modifier.fillMaxWidth().clickable { showEventNames = true }.padding(16.dp),
            text = state.filterKeyword,
            fontSize = 16.sp
        )
        HorizontalDivider()
        LazyColumn {
            // Only filteredEvents are listed, each as its name, its time and then one line for
            // each eventLog entry.
            items(state.filteredEvents) { event ->
                Column(modifier = Modifier.fillMaxWidth().padding(16.dp, 8.dp)) {
                    StoryText(text = event.eventName, fontSize = 14.sp)
                    // Date reads timestamp as epoch milliseconds, and toString prints it in the
                    // device's default time zone.
                    StoryText(text = Date(event.timestamp).toString())
                    event.eventLog.forEach { (key, value) -> StoryText(text = "$key: $value") }
                }
                HorizontalDivider()
            }
            // A trailing 48 dp spacer keeps the last event from ending flush with the bottom of
            // the list.
            item { Spacer(Modifier.size(48.dp)) }
        }
    }
    // Choosing a name first clears the flag, so the sheet leaves composition, and then passes the
    // name on.
    if (showEventNames) {
        ChooseEventNameBtmSheet(
            eventName = state.eventNameList,
            onDismiss = { showEventNames = false },
            onChooseEventName = {
                showEventNames = false
                onChooseEventName(it)
            }
        )
    }
}

/** Bottom sheet listing the stored event names; choosing one filters the list by it. */
@Composable
fun ChooseEventNameBtmSheet(
    eventName: List<String>,
    onDismiss: () -> Unit = DebugToolFragmentChooseEventNameBtmSheetClosure,
    onChooseEventName: (String) -> Unit = DebugToolFragmentChooseEventNameBtmSheetClosure2
) {
    // Dismissing the sheet calls onDismiss; from DebugToolScreen that clears showEventNames, which
    // removes the sheet.
    ModalBottomSheet(onDismissRequest = onDismiss) {
        LazyColumn(content = DebugToolFragmentChooseEventNameBtmSheetClosure4x1(eventName, onChooseEventName))
    }
}
