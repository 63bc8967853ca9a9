/*
 * Tracks one quest's progress as sets of ids, so a repeated id counts once, plus a running
 * listening total in milliseconds.
 */
package tw.com.pelnenor.storytime.model.local

data class QuestCampaignProgress(
    val questId: Int = 0,
    val listenedStories: MutableSet<Int>  = mutableSetOf(),
    val listenedInteractiveStories: MutableSet<Int> = mutableSetOf(),
    val sharedAlbums: MutableSet<Int> = mutableSetOf(),
    val sharedPlaylists: MutableSet<Int> = mutableSetOf(),
    var listenedMilliSeconds: Long = 0L
)
