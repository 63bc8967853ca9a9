package tw.com.pelnenor.storytime.view.compose.widget.uiType

// Default no-op callback taking a position in the story widget card list.
object StoryWidgetCardListStoryWidgetCardListClosure2 : (Int) -> Unit {
    override fun invoke(position: Int) {

    }
}
