package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

// A notification channel (type) of the notification centre, or one notification in a channel list
data class ChannelNotification(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("is_read")
    val isRead: Boolean = false,
    @SerializedName("is_all_read")
    val isAllRead: Boolean = false,
    @SerializedName("created_at")
    val createdAt: String? = null
) : Serializable
