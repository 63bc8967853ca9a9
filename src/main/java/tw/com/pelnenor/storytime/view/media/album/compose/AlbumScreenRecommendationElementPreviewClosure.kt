/*
 * Singleton no-argument callback whose calls change no state at all.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

object AlbumScreenRecommendationElementPreviewClosure: () -> Unit {
    override fun invoke() {
    }
}
