/*
 * Draws a vertical card list section as a composable function object and routes its three kinds of
 * tap to the adapter. A title tap reports the section itself. An item tap or an event tap looks up
 * the card by its index and sends that card's fields along with the section title.
 */
package tw.com.pelnenor.storytime.view.adapter.customLayout

import androidx.compose.runtime.Composable
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject.CustomLayoutData.VerticalCardList
import tw.com.pelnenor.storytime.view.compose.widget.uiType.StoryWidgetVerticalCardList

class VerticalCardListBindContent(
    private val viewInfo: VerticalCardList,
    private val adapter: CustomLayoutAdapter
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        StoryWidgetVerticalCardList(
            data = viewInfo,
            onIconClick = {
                adapter.onSectionIconClick(viewInfo.type, viewInfo.target, viewInfo.title)
            },
            onItemClick = { idx ->
                viewInfo.items?.getOrNull(idx)?.let {
                    // getOrNull makes an out-of-range index or a null items list send nothing. For
                    // example, index 3 with two items makes no adapter call.
                    adapter.onRedirectWithTypeAndTarget(it.type, it.target, viewInfo.title, it.title)
                }
            },
            onEventItemClick = { idx, state ->
                viewInfo.items?.getOrNull(idx)?.let {
                    // The state argument comes straight from the widget's event callback and
                    // passes through unchanged, together with the tapped card's event fields.
                    adapter.onVerticalCardEventClick(
                        viewInfo.title,
                        it.eventType,
                        it.eventTarget,
                        state,
                        it.title,
                        it.content
                    )
                }
            }
        )
    }
}
