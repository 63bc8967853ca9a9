package tw.com.pelnenor.storytime.model.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * JSON:API body of PATCH api/v1/notification_users/{id}: the resource with the attributes to change.
 */
class NotificationUserRequest : Serializable {
    @SerializedName("data")
    var data: Data? = null

    class Data(
        @SerializedName("type") var type: String?,
        @SerializedName("id") var id: String?,
        @SerializedName("attributes") var attributes: Map<String, String>?
    ) : Serializable
}
