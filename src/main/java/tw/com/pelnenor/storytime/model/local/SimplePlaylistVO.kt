package tw.com.pelnenor.storytime.model.local

import java.io.Serializable

// A downloaded playlist as kept in the local cache: its covers and the ids of its stories
class SimplePlaylistVO : Serializable {
    var id: String? = null
    var title: String? = null
    var images: List<String>? = null
    var storyIdList: List<Int>? = null
}
