package tw.com.pelnenor.storytime.view.compose.widget.uiType

// Default no-op callback for the story widget card list.
object StoryWidgetCardListStoryWidgetCardListClosure : () -> Unit {
    override fun invoke() {

    }
}
