/*
 * Gson wrapper for a stories array; a missing key leaves stories null.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName

data class StoriesResponse(
  @SerializedName("stories")
  val stories: List<NewStoryResponse>? = null
)
