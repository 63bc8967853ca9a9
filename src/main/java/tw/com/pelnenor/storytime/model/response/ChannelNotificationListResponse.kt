/*
 * Inherits status from BaseResponse and adds a nullable list of channel notifications read from
 * "data".
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName

class ChannelNotificationListResponse : BaseResponse() {

    @SerializedName("data")
    var data : List<ChannelNotification>? = null


}
