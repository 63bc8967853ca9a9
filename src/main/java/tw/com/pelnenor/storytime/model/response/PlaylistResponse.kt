/*
 * Gson-mapped playlist that also supports Java serialization. Its update methods return modified
 * copies and never mutate the object, so callers must keep the returned instance. Only id has no
 * default and must be given.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import tw.com.pelnenor.storytime.model.type.LocalValue

data class PlaylistResponse(
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("cover")
    val cover: List<String>? = null,
    @SerializedName("feature_share")
    val featureShare: PlaylistShareInfo? = null,
    @SerializedName("create_date_ts")
    val createDateTs: Long? = null,
    @SerializedName("update_date_ts")
    val updateDateTs: Long? = null,
    @SerializedName("stories")
    val stories: ArrayList<NewStoryResponse>? = null,
    @SerializedName("last_play_time")
    val localLastPlayTime: LocalValue<Long>? = null,
) : Serializable {
    /**
     * copy is shallow, so the returned playlist shares the same stories list with this one.
     */
    fun updateCover(cover: List<String>?): PlaylistResponse {
        return copy(cover = cover)
    }

    fun updateTitle(title: String): PlaylistResponse {
        return copy(title = title)
    }

    fun updateLastPlayTime(time: Long?): PlaylistResponse {
        // A null time clears the value. For example, updateLastPlayTime(1000L) stores
        // LocalValue(1000L), while updateLastPlayTime(null) leaves localLastPlayTime null.
        return copy(localLastPlayTime = time?.let { LocalValue(it) })
    }
}
