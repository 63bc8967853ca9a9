package tw.com.pelnenor.storytime.view.media.album.compose

/**
 * A stateless object callback; invoke takes no arguments and does nothing.
 */
internal object CollapsToolbarCollapsingToolbarExpandedPreviewClosure3 : () -> Unit {
    override fun invoke() {
    }
}
