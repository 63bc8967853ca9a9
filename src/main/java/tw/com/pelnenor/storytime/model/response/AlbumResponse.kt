/*
 * Gson-mapped response pairing an integer status code with one album payload; both stay null when
 * absent.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AlbumResponse(
    @SerializedName("status")
    val status : Int? = null,
    @SerializedName("data")
    val data : NewAlbumResponse? = null
) : Serializable
