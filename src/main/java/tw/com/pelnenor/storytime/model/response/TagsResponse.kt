package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

// Album tags a child profile can pick from
class TagsResponse : BaseResponse() {
    @SerializedName("data")
    var tags: List<Tag>? = null

    class Tag : Serializable {
        @SerializedName("id")
        var id: Int? = null
        @SerializedName("title")
        var title: String? = null
    }
}
