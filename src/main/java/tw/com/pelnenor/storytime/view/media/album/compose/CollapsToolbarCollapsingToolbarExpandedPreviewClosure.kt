package tw.com.pelnenor.storytime.view.media.album.compose

/**
 * A singleton no-argument callback with an empty body.
 */
internal object CollapsToolbarCollapsingToolbarExpandedPreviewClosure : () -> Unit {
    override fun invoke() {
    }
}
