package tw.com.pelnenor.storytime.media.state

/**
 * Playing: Media is playing.
 *
 * Paused: Media is paused.
 *
 * Error: Media is illegal.
 */

enum class PlayerState {
    IDLE,
    PLAYING,
    PAUSED,
    ERROR
}
