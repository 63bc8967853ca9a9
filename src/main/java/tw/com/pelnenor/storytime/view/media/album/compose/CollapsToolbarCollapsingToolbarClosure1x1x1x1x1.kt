/*
 * Returns the cover image URL captured at construction; a null URL is passed through unchanged.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

/**
 * 提供封面圖片URL
 */
internal class CollapsToolbarCollapsingToolbarClosure1x1x1x1x1(
    private val coverImageUrl: String?
) : () -> String? {
    override fun invoke(): String? {
        return coverImageUrl
    }
}
