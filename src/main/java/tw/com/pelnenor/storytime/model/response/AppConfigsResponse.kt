/*
 * Gson-mapped app configuration: lists of quest and story ids plus three feature switches. It
 * extends BaseResponse, so it also carries the status field.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName

data class AppConfigsResponse(
    @SerializedName("quest_active_ids")
    var questActiveIds: List<Int> = emptyList(),

    @SerializedName("unpublished_story_ids")
    var unpublishedStoryIds: List<Int> = emptyList(),

    @SerializedName("feature_share_enable")
    var featureShareEnable: Boolean = false,

    @SerializedName("feature_share_playlist_enable")
    var featureSharePlaylistEnable: Boolean = false,

    @SerializedName("feature_media_cache_enable")
    var featureMediaCacheEnable: Boolean = false
): BaseResponse()
