/*
 * Holds the text of one toast request as a plain message.
 */
package tw.com.pelnenor.storytime.view.media.album

data class ToastRequest(
    val message: String
)
