/*
 * Playlist request body with a title and an is_shared flag, both null unless given.
 */
package tw.com.pelnenor.storytime.model.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PostPlaylistRequest(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("is_shared")
    val isShareEnable: Boolean? = null
) : Serializable
