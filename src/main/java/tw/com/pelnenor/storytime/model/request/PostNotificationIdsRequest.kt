/*
 * Request body listing notification ids; the list starts null and is set after construction.
 */
package tw.com.pelnenor.storytime.model.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PostNotificationIdsRequest : Serializable {
    @SerializedName("notification_ids")
    var notificationIds: ArrayList<Int>? = null
}
