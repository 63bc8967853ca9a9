/*
 * Holds what one history row shows: its title, image path and playback progress.
 */
package tw.com.pelnenor.storytime.view.compose.widget.uiType.localHistory

data class StoryWidgetLocalHistoryItemViewInfo(
    val title: String,
    val imagePath: String,
    val durationPercent: Float = 0f //值為比例 0.x
)
