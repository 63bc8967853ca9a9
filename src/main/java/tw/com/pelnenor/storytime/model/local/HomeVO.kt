/*
 * Gson model of the home screen, in which a response becomes a list of sections, each typed by
 * HomeViewType and holding Items and possibly a Cover. Items can nest Album or Story lists inside
 * them. The four parentView and index fields carry no @SerializedName and are filled in after
 * parsing. Every class implements Serializable, so a whole section can be stored or handed on as
 * one object graph.
 */
package tw.com.pelnenor.storytime.model.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable

// One section of the home list: its kind, heading, items and (for quests) a cover
class HomeVO : Serializable {
    @SerializedName("id") var id: Int? = null
    @SerializedName("type") var type: HomeViewType? = null
    @SerializedName("title") var title: String? = null
    @SerializedName("subtitle") var subtitle: String? = null
    @SerializedName("items") var items: List<Item>? = null
    @SerializedName("cover") var cover: Cover? = null

    enum class HomeViewType(val value: String) {
        @SerializedName("banner") BANNER("banner"),
        @SerializedName("kid") KID("kid"),
        @SerializedName("topic") TOPIC("topic"),
        @SerializedName("newest") NEWEST("newest"),
        @SerializedName("interactive") INTERACTIVE("interactive"),
        @SerializedName("album_ranking") AlbumRanking("album_ranking"),
        @SerializedName("gallery_playlist") GALLERY_PLAYLIST("gallery_playlist"),
        @SerializedName("gallery_album") GALLERY_ALBUM("gallery_album"),
        @SerializedName("quests") QUESTS("quests"),
        @SerializedName("u2i_recommendation") U2I_RECOMMENDATION("u2i_recommendation")
    }

    class Item : Serializable {
        @SerializedName("id") var id: Int? = null
        @SerializedName("title") var title: String? = null
        @SerializedName("summary") var summary: String? = null
        @SerializedName("image_path") var imagePath: String? = null
        @SerializedName("url") var url: String? = null
        @SerializedName("target_type") var targetType: String? = null
        @SerializedName("target_id") var targetId: Int? = null
        /**
         * Unlike the nullable fields, this is false when the key is absent.
         */
        @SerializedName("is_new") var isNew: Boolean = false
        @SerializedName("rank") var rank: Int? = null
        /**
         * Albums and stories are optional nested lists, and either may be null for a given item.
         */
        @SerializedName("albums") var albums: List<Album>? = null
        @SerializedName("stories") var stories: List<Story>? = null

        // Where the item sits on the home page, set by the list that shows it (tracking only)
        var parentViewType: HomeViewType? = null
        var parentViewPosition: Int? = null
        var parentViewTitle: String? = null
        var index: Int? = null

        class Album : Serializable {
            var title: String? = null
            var summary: String? = null
            var image_path: String? = null
        }

        class Story : Serializable {
            @SerializedName("story_title") var storyTitle: String? = null
            @SerializedName("album_title") var albumTitle: String? = null
            @SerializedName("album_image_path") var albumImagePath: String? = null
        }
    }

    /**
     * The cover has its own target, which is separate from the targets of the section's items.
     */
    class Cover : Serializable {
        @SerializedName("target_type") var targetType: String? = null
        @SerializedName("target_id") var targetId: Int? = null
        @SerializedName("image_path") var imagePath: String? = null
        @SerializedName("background_image") var backgroundImage: String? = null
    }
}
