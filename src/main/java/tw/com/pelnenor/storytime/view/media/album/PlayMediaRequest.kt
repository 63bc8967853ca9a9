/*
 * Media play request in which the item id and the millisecond seek position are both optional and
 * default to null.
 */
package tw.com.pelnenor.storytime.view.media.album

data class PlayMediaRequest(
    val mediaItemId: Int? = null,
    val seekToMs: Long? = null
)
