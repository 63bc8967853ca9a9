/*
 * Parses a paged story list: stories come from data, related albums from included, and paging from
 * meta.page.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import tw.com.pelnenor.storytime.model.local.IncludeAlbumVO
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO

class StoryListResponse : Serializable {
    @SerializedName("data")
    var data: List<IncludeStoriesVO>? = null

    @SerializedName("included")
    var included: List<IncludeAlbumVO>? = null

    @SerializedName("meta")
    var meta: Meta? = null

    class Meta : Serializable {
        @SerializedName("page")
        var page: Pagination? = null
    }

    /**
     * Uses hyphenated keys such as current-page, unlike the underscore keys of ResponsePagination,
     * so neither type can read the other's paging block.
     */
    class Pagination : Serializable {
        @SerializedName("current-page")
        var currentPage: Int? = null

        @SerializedName("last-page")
        var lastPage: Int? = null

        /**
         * from, to, total and per-page are read as given, and each stays null when its key is
         * absent.
         */
        @SerializedName("from")
        var from: Int? = null

        @SerializedName("to")
        var to: Int? = null

        @SerializedName("total")
        var total: Int? = null

        @SerializedName("per-page")
        var perPage: Int? = null
    }
}
