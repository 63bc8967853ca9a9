/*
 * Mutable Gson-mapped model of one marketing item, mirroring a resource object with type, id,
 * attributes, links and relationships. Every property is nullable and starts as null, so a key
 * missing from the JSON simply leaves that field null. The class and its nested types implement
 * Serializable, so an instance can be passed through Java serialization as one tree.
 */
package tw.com.pelnenor.storytime.model.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MarketingVO: Serializable {

    @SerializedName("type")
    var type: String? = null
    @SerializedName("id")
    var id: Int? = null
    @SerializedName("attributes")
    var attributes: Attributes? = null
    @SerializedName("links")
    var links: LinksVO? = null
    @SerializedName("relationships")
    var relationships: Relationships? = null

    /**
     * JSON keys in snake_case map onto camelCase properties through SerializedName; the timestamps
     * are kept as raw strings and never parsed here.
     */
    class Attributes: Serializable {

        @SerializedName("ordering")
        var ordering: Int? = null
        @SerializedName("kind")
        var kind: Int? = null
        @SerializedName("title")
        var title: String? = null
        @SerializedName("status")
        var status: Int? = null
        @SerializedName("image_path")
        var imagePath: String? = null
        @SerializedName("url")
        var url: String? = null
        @SerializedName("target_type")
        var targetType: String? = null
        @SerializedName("target_id")
        var targetId: Int? = null
        @SerializedName("created_at")
        var createdAt: String? = null
        @SerializedName("updated_at")
        var updatedAt: String? = null
    }

    /**
     * Each relation carries its own links object plus a list of included records, and either part
     * can be null independently.
     */
    class Relationships: Serializable {

        @SerializedName("albums")
        var albums: Albums? = null
        @SerializedName("playlists")
        var playlists: Playlists? = null

        class Albums: Serializable {

            @SerializedName("links")
            var links: LinksVO? = null

            @SerializedName("data")
            var data: List<IncludeAlbumVO>? = null

        }

        class Playlists: Serializable {

            @SerializedName("links")
            var links: LinksVO? = null
            @SerializedName("data")
            var data: List<IncludePlaylistVO>? = null
        }
    }
}
