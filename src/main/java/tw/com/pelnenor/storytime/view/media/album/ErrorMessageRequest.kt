/*
 * Pairs an error message with a popupCurrentPage flag that is false unless given.
 */
package tw.com.pelnenor.storytime.view.media.album

data class ErrorMessageRequest(val message: String, val popupCurrentPage: Boolean = false)
