/*
 * TopicData also extends BaseResponse, so the nested data object has the base fields besides its
 * albums.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName

// One page of a topic's albums
class TopicResponse : BaseResponse() {
    @SerializedName("data")
    var data: TopicData? = null

    class TopicData : BaseResponse() {
        @SerializedName("albums")
        var albums: List<NewAlbumResponse>? = null
    }
}
