/*
 * Pairs marketing items with the included array, which is kept as an untyped Gson JsonArray.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import tw.com.pelnenor.storytime.model.local.IncludeAlbumVO
import tw.com.pelnenor.storytime.model.local.IncludePlaylistVO
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.local.MarketingVO

class MarketingListResponse : Serializable {
    @SerializedName("data")
    var data: List<MarketingVO>? = null

    @SerializedName("included")
    var included: JsonArray? = null

    /**
     * These three lists have no SerializedName, so Gson matches them by property name; otherwise
     * they stay null until code sets them.
     */
    var albumList: List<IncludeAlbumVO>? = null
    var storyList: List<IncludeStoriesVO>? = null
    var playlists: List<IncludePlaylistVO>? = null
}
