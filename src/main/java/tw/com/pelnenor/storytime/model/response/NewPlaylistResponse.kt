/*
 * Models a user-defined playlist read from JSON through Gson field names, with every field
 * optional and defaulting to null. Each update method returns a changed copy and leaves the
 * original untouched.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import tw.com.pelnenor.storytime.model.type.LocalValue

/**
 * 平台定義自訂清單 class
 */
data class NewPlaylistResponse(

    /**
     * 清單狀態碼
     */
    @SerializedName("status")
    val status: Int? = null,

    /**
     * 清單 id
     */
    @SerializedName("id")
    val id: Int? = null,

    /**
     * 清單名稱
     */
    @SerializedName("title")
    val title: String? = null,

    /**
     * 清單封面(url)
     */
    @SerializedName("cover")
    val cover: List<String>? = null,

    /**
     * 清單分享相關資訊
     */
    @SerializedName("feature_share")
    val featureShare: PlaylistShareInfo? = null,

    /**
     * 播放清單建立時間
     */
    @SerializedName("create_date_ts")
    val createDateTs: Long? = null,

    /**
     * 播放清單最後修改時間
     */
    @SerializedName("update_date_ts")
    val updateDateTs: Long? = null,

    /**
     * 清單內點播資訊
     */
    @SerializedName("stories")
    val stories: ArrayList<NewStoryResponse>? = null,

    /**
     * 本地播放清單最後一次播放時間
     */
    @SerializedName("last_play_time")
    val localLastPlayTime: LocalValue<Long>? = null
) : Serializable {

    /**
     * A null cover is allowed and clears the cover in the copy.
     */
    fun updateCover(cover: List<String>?) = copy(cover = cover)

    /**
     * Unlike updateCover, this method cannot set the title to null.
     */
    fun updateTitle(title: String) = copy(title = title)

    /**
     * A non-null time is wrapped in LocalValue, while null clears the local last play time in the
     * copy.
     */
    fun updateLastPlayTime(time: Long?) = copy(
        localLastPlayTime = if (time != null) {
            LocalValue(time)
        } else {
            null
        }
    )
}
