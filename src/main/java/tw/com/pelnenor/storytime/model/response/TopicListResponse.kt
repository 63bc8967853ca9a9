/*
 * Adds a topic list under data to the fields inherited from BaseResponse, and the list stays null
 * when the key is absent.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import tw.com.pelnenor.storytime.model.local.TopicVO

class TopicListResponse : BaseResponse() {
    @SerializedName("data")
    var data: List<TopicVO>? = null
}
