/*
 * Fills a lazy list with one clickable, full-width text row for each event name and ends it with a
 * spacer. Tapping a row hands that row's name to onChooseEventName.
 */
package tw.com.pelnenor.storytime.view.fragment.debugTool

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import tw.com.pelnenor.storytime.compose.widget.StoryText

internal class DebugToolFragmentChooseEventNameBtmSheetClosure4x1(
    private val eventName: List<String>,
    private val onChooseEventName: (String) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // The key is null and the content-type lambda returns null for every row, so rows are told
        // apart only by position; duplicate names are allowed.
        lazyColumn.items(eventName, null, { null }) { s ->
            StoryText(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onChooseEventName(s) }
                    .padding(16.dp),
                text = s
            )
        }
        // Added after the last name row, and also when the list is empty.
        lazyColumn.item {
            VerticalSpacer(height = 72.dp)
        }
    }
}
