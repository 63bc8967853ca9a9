/*
 * Gson writes this as {"data": [{type, id}, ...]}.
 */
package tw.com.pelnenor.storytime.model.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * JSON:API relationship body (PATCH api/v1/users/me/relationships/topics): the linked resources.
 */
class StoriesRequest : Serializable {
    /**
     * Starts empty rather than null, so entries can be added directly.
     */
    @SerializedName("data")
    var data: ArrayList<Data> = arrayListOf()

    class Data(
        @SerializedName("type") var type: String?,
        @SerializedName("id") var id: String?
    ) : Serializable
}
