/*
 * Gson-mapped response carrying a status code and a nullable list of playlist payloads under
 * "data".
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AllPlaylistResponse(
    @SerializedName("status")
    var status : Int? = null,

    @SerializedName("data")
    val data : List<NewPlaylistResponse>? = null
) : Serializable
