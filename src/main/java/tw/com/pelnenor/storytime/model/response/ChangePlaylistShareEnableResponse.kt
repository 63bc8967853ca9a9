/*
 * Gson-mapped playlist summary: id, title and nested "feature_share" details, each nullable and
 * null by default.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName

data class ChangePlaylistShareEnableResponse(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("feature_share")
        val featureShare: PlaylistShareInfo? = null
)
