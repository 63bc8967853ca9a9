/*
 * Holds a quest campaign progress update that Gson writes as JSON under the snake_case keys on
 * each property. The four lists carry ids, and listenedTime is a single Long.
 */
package tw.com.pelnenor.storytime.model.request

import com.google.gson.annotations.SerializedName

data class QuestCampaignUpdateProgressRequest(
    @SerializedName("listened_stories")
    val listenedStories: List<Int>,
    @SerializedName("listened_interactive_stories")
    val listenedInteractiveStories: List<Int>,
    @SerializedName("listened_time")
    val listenedTime: Long,
    @SerializedName("shared_albums")
    val sharedAlbums: List<Int>,
    @SerializedName("shared_playlists")
    val sharedPlaylists: List<Int>
)
