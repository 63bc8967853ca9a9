/*
 * Holds the text of one alert request as a plain message.
 */
package tw.com.pelnenor.storytime.view.media.album

data class AlertRequest(
    val message: String
)
