/*
 * A mutable holder whose nine nullable properties Gson maps from the JSON keys named in each
 * SerializedName annotation, so any key missing from the JSON leaves its property null. It
 * implements java.io.Serializable, so instances can also go through Java serialization.
 */
package tw.com.pelnenor.storytime.model.local

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DispatchVO : Serializable {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("image_path")
    var imagePath: String? = null

    @SerializedName("platform")
    var platform: Int? = null

    @SerializedName("pushed_at")
    var pushedAt: String? = null

    @SerializedName("screen")
    var screen: String? = null

    @SerializedName("target")
    var target: String? = null

    @SerializedName("times")
    var times: Int? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("type")
    var type: String? = null
}
