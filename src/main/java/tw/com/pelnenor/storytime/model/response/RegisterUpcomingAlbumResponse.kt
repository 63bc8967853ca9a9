/*
 * Gson mapping of a JSON reply's album_id and is_registered fields.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName

data class RegisterUpcomingAlbumResponse(
  @SerializedName("album_id")
  val albumId: Int,
  @SerializedName("is_registered")
  val isRegistered: Boolean
)
