/*
 * Serializable response that pairs a nullable status code with one NewPlaylistResponse read from
 * "data", both defaulting to null.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PlaylistDataResponse(
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("data")
    val data: NewPlaylistResponse? = null
): Serializable
