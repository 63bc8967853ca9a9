/*
 * Request body marking an album as registered or unregistered by its id.
 */
package tw.com.pelnenor.storytime.model.request

import com.google.gson.annotations.SerializedName

data class RegisterUpcomingAlbumRequest(
    @SerializedName("album_id")
    val albumId: Int,
    @SerializedName("is_registered")
    val isRegistered: Boolean
)
