/*
 * Asks the screen to show a short toast with the given text once.
 */
package tw.com.pelnenor.storytime.view.compose.request

data class ToastRequest(
    val text: String
)
