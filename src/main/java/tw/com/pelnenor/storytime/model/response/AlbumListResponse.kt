/*
 * Gson-mapped payload with a nullable list of album entries read from the JSON "data" field.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import tw.com.pelnenor.storytime.model.local.IncludeAlbumVO

class AlbumListResponse : Serializable {

    @SerializedName("data")
    var data : List<IncludeAlbumVO>? = null
}
