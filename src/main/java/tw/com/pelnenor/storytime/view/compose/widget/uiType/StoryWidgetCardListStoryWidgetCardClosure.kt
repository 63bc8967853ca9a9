package tw.com.pelnenor.storytime.view.compose.widget.uiType

// Default no-op callback for a story widget card.
object StoryWidgetCardListStoryWidgetCardClosure : () -> Unit {
    override fun invoke() {

    }
}
