package tw.com.pelnenor.storytime.view.media.album.compose

/**
 * A shared no-argument callback that does nothing when invoked.
 */
internal object CollapsToolbarCollapsingToolbarExpandedPreviewClosure2 : () -> Unit {
    override fun invoke() {
    }
}
