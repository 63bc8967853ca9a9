/*
 * Gson model for a notification list, where data holds a NotificationCenter that fills channels
 * from "types" and newest from "newest".
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName

class NotificationListResponse : BaseResponse() {

    @SerializedName("data")
    var data: NotificationCenter? = null

    class NotificationCenter : BaseResponse() {
        @SerializedName("types")
        var channels: List<ChannelNotification>? = null

        @SerializedName("newest")
        var newest: List<ChannelNotification>? = null
    }
}
