/*
 * Holds an error's code, title and message, plus a popupCurrentPage flag.
 */
package tw.com.pelnenor.storytime.view.compose.request

data class ErrorMessageRequest(
    val code: String = "",
    val title: String = "",
    val message: String = "",
    val popupCurrentPage: Boolean = false
)
