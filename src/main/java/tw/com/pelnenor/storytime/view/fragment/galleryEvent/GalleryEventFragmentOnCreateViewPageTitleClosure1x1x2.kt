package tw.com.pelnenor.storytime.view.fragment.galleryEvent

/**
 * Selector that returns the page title from GalleryEventState; the result may be null.
 */
internal object GalleryEventFragmentOnCreateViewPageTitleClosure1x1x2 : (GalleryEventState) -> String? {
    override fun invoke(state: GalleryEventState): String? = state.pageTitle
}
