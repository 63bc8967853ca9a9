/*
 * Sealed event type; ShowToast carries the text a toast should show.
 */
package tw.com.pelnenor.storytime.view.media.album.compose.event

sealed class Event {

    data class ShowToast(val text: String) : Event()
}
