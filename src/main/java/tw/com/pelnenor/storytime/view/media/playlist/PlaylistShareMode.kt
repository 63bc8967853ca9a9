package tw.com.pelnenor.storytime.view.media.playlist

// The share action picked on the playlist share sheet
enum class PlaylistShareMode {
    CopyLink,
    ShareLine,
    ShareMore
}
