/*
 * Request for an interactive story, keyed by a required interactive id, with an optional user,
 * sample rate, audio, text and current value.
 */
package tw.com.pelnenor.storytime.model.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only interactiveId is non-null, and the property audio goes out under the JSON key audioID.
 */
data class InteractiveStoryRequest(
  @SerializedName("interactiveID")
  var interactiveId: String,
  @SerializedName("userId")
  var userId: String?,
  @SerializedName("sampleRate")
  var sampleRate: Int?,
  @SerializedName("audioID")
  var audio: String?,
  @SerializedName("text")
  var text: String?,
  @SerializedName("current")
  var current: String?
): Serializable
