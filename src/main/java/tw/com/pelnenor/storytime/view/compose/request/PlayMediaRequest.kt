/*
 * Carries an optional media item id and seek position in milliseconds.
 */
package tw.com.pelnenor.storytime.view.compose.request

data class PlayMediaRequest(
    val mediaItemId: Int? = null,
    val seekToMs: Long? = null
)
