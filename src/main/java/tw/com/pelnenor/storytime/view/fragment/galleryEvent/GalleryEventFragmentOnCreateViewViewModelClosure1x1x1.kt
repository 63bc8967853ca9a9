package tw.com.pelnenor.storytime.view.fragment.galleryEvent

import android.os.Bundle

/**
 * Function object that returns the fragment's arguments bundle, or null if none were set.
 */
internal class GalleryEventFragmentOnCreateViewViewModelClosure1x1x1(private val fragment: GalleryEventFragment) : () -> Bundle? {
    override fun invoke(): Bundle? = fragment.arguments
}
