package tw.com.pelnenor.storytime.view.fragment.galleryEvent

/**
 * Selector that returns the layouts list from GalleryEventState; the result may be null.
 */
internal object GalleryEventFragmentOnCreateViewLayoutsClosure1x1x2 : (GalleryEventState) -> List<*>? {
    override fun invoke(state: GalleryEventState): List<*>? = state.layouts
}
