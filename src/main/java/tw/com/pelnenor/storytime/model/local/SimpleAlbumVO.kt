/*
 * Plain holder without Gson name annotations. Its id is a String, and its stories reuse
 * IncludeStoriesVO, so an album is kept as one object.
 */
package tw.com.pelnenor.storytime.model.local

import java.io.Serializable

// A downloaded album with its downloaded stories
class SimpleAlbumVO : Serializable {
    var id: String? = null
    var title: String? = null
    var summary: String? = null
    var introduction: String? = null
    var authors: String? = null
    var imagePath: String? = null
    var minimumAge: Int? = null
    var maximumAge: Int? = null
    var stories: List<IncludeStoriesVO>? = null
}
