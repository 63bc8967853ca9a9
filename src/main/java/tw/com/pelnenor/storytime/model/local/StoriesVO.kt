/*
 * Gson mapping of a list response, with the items under data and a links object.
 */
package tw.com.pelnenor.storytime.model.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class StoriesVO : Serializable {
    @SerializedName("data") var data: List<IncludeStoriesVO>? = null
    @SerializedName("links") var links: LinksVO? = null

}
