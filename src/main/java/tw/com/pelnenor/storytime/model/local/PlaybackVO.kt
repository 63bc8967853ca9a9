/*
 * Gson model of a playback record whose JSON keys equal the property names; every field stays null
 * until set or deserialized.
 */
package tw.com.pelnenor.storytime.model.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PlaybackVO : Serializable {

    @SerializedName("currentDuration")
    var currentDuration: Int? = null
    @SerializedName("listId")
    var listId: String? = null
    @SerializedName("storyId")
    var storyId: String? = null
    @SerializedName("type")
    var type: String? = null
    @SerializedName("updateTime")
    var updateTime: String? = null

}
