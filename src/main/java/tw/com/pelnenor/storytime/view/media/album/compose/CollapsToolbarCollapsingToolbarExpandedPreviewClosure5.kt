package tw.com.pelnenor.storytime.view.media.album.compose

/**
 * One shared no-argument callback with an empty invoke body.
 */
internal object CollapsToolbarCollapsingToolbarExpandedPreviewClosure5 : () -> Unit {
    override fun invoke() {
    }
}
