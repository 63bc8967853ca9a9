/*
 * Holds a numeric status and album entries, both nullable, in an immutable Serializable data
 * class.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NewAlbumListResponse(
    @SerializedName("status") val status: Int? = null,
    @SerializedName("data") val data: List<NewAlbumResponse>? = null
) : Serializable
