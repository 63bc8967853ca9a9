/*
 * Shows one event card with 16 dp side padding, passing the entry's image, texts and label colours
 * straight to the card widget and sending a tap back to the adapter.
 */
package tw.com.pelnenor.storytime.view.adapter.customLayout

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import tw.com.pelnenor.storytime.view.compose.widget.uiType.StoryWidgetEventCard

@Composable
fun EventCardContent(viewInfo: CustomLayoutObject.CustomLayoutData.EventCard, adapter: CustomLayoutAdapter) {
    StoryWidgetEventCard(
        modifier = Modifier.padding(horizontal = 16.dp),
        viewInfo.image,
        viewInfo.title,
        viewInfo.summary,
        viewInfo.labelText,
        viewInfo.labelTextColor,
        viewInfo.labelBackgroundColor,
        {
            // A tap passes the entry's type and target on, with the card title as the label.
            adapter.onRedirectWithTypeAndTarget(
                viewInfo.type,
                viewInfo.target,
                itemTitle = viewInfo.title
            )
        }
    )
}
