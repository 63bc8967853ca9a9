/*
 * Pairs an integer reason with an optional, untyped data payload.
 */
package tw.com.pelnenor.storytime.view.compose.request

data class UpdateUiRequest(
    val reason: Int,
    val data: Any? = null
)
