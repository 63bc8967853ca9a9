package tw.com.pelnenor.storytime.view.media.album.compose

/**
 * A singleton no-argument callback whose invocation has no effect.
 */
internal object CollapsToolbarCollapsingToolbarExpandedPreviewClosure4 : () -> Unit {
    override fun invoke() {
    }
}
