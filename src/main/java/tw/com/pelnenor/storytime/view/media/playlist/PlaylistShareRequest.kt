package tw.com.pelnenor.storytime.view.media.playlist

// The text to share for a playlist, with the playlist's title
data class PlaylistShareRequest(
    val playlistTitle: String,
    val message: String
)
