/*
 * Draws an event-card entry with StoryWidgetEventCard, copying its image, text and label colours
 * straight from the data object.
 */
package tw.com.pelnenor.storytime.view.adapter

import androidx.compose.runtime.Composable

import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutAdapter
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject
import tw.com.pelnenor.storytime.view.compose.widget.uiType.StoryWidgetEventCard

internal class CustomLayoutAdapterEventCardViewHolderBindClosure(
    private val viewInfo: CustomLayoutObject.CustomLayoutData.EventCard,
    private val adapter: CustomLayoutAdapter
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A click sends the entry's type, target and title, in that order, to the adapter's
        // onRedirectWithTypeAndTarget callback; the widget itself only receives display fields.
        StoryWidgetEventCard(
            imagePath = viewInfo.image,
            title = viewInfo.title,
            summary = viewInfo.summary,
            labelText = viewInfo.labelText,
            labelTextColor = viewInfo.labelTextColor,
            labelBackgroundColor = viewInfo.labelBackgroundColor,
            onClick = {
                adapter.onRedirectWithTypeAndTarget.invoke(viewInfo.type, viewInfo.target, viewInfo.title)
            },
        )
    }
}
