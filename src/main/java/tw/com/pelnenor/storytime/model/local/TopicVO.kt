/*
 * Gson model of a topic with its id, title and cover image path, all nullable.
 */
package tw.com.pelnenor.storytime.model.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TopicVO : Serializable {
    @SerializedName("id") var id: Int? = null
    @SerializedName("title") var title: String? = null
    @SerializedName("image_path") var imagePath: String? = null
}
