/*
 * Gson model of one celebrity playlist with display text, colour, image path, trial link and its
 * stories; every field is nullable and defaults to null, and as a Serializable the whole object
 * can be passed along at once.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CelebrityPlaylistResponse(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("background_color")
    val backgroundColor: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("introduction")
    val introduction: String? = null,
    @SerializedName("summary")
    val summary: String? = null,
    @SerializedName("image_path")
    val imagePath: String? = null,
    @SerializedName("stories")
    val stories: List<NewStoryResponse>? = null,
    @SerializedName("trial_url")
    val trialUrl: String? = null
) : Serializable
