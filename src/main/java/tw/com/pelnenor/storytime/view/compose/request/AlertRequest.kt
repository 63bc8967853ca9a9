/*
 * Asks the screen to show an alert dialog with the given message.
 */
package tw.com.pelnenor.storytime.view.compose.request

data class AlertRequest(
    val message: String
)
