/*
 * Nests a titled album collection under data, reusing NewAlbumResponse for each album entry.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName

class KidAlbumListResponse : BaseResponse() {
    @SerializedName("data")
    var data: KidAlbumListData? = null

    /**
     * Also extends BaseResponse, so the nested object carries the same base fields.
     */
    class KidAlbumListData : BaseResponse() {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("albums")
        var albums: List<NewAlbumResponse>? = null
    }
}
