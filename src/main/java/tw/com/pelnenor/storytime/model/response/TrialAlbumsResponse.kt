/*
 * Gson-mapped album page with page name, albums and optional pagination, each with a Kotlin
 * default.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName

data class TrialAlbumsResponse(
  @SerializedName("page_name")
  val pageName: String = "",
  @SerializedName("albums")
  val albums: List<NewAlbumResponse> = emptyList(),
  @SerializedName("page")
  val page: Pagination? = null
)
