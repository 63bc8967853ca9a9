/*
 * Page of celebrity playlists with its name and optional pagination, parsed by Gson; missing lists
 * default to empty.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName

data class CelebritiesResponse(
    @SerializedName("page_name")
    val pageName: String = "",
    @SerializedName("celebrities")
    val celebrityPlaylistResponses: List<CelebrityPlaylistResponse> = emptyList(),
    @SerializedName("page")
    val page: Pagination? = null
)
