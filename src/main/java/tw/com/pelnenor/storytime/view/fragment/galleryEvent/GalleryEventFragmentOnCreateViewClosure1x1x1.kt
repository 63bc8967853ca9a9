/*
 * Function object that presses back on the given fragment's host activity.
 */
package tw.com.pelnenor.storytime.view.fragment.galleryEvent

internal class GalleryEventFragmentOnCreateViewClosure1x1x1(private val fragment: GalleryEventFragment) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().onBackPressed()
    }

}
