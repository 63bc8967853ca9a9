/*
 * A two-case sealed hierarchy for network state, in which both cases are singleton objects.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

/**
 * 網路狀態
 */
sealed class ConnectionState {
    object Available : ConnectionState()
    object Unavailable : ConnectionState()
}
