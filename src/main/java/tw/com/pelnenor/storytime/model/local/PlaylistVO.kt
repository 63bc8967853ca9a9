/*
 * Immutable Gson model of a playlist resource with attributes, relationships and links. The data
 * classes give value equality and copy, and every nested type, LinksVO included, implements
 * Serializable, so the whole tree can go through Java serialization.
 */
package tw.com.pelnenor.storytime.model.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PlaylistVO(

    @SerializedName("type") val type: String? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("attributes") val attributes: Attributes? = null,
    @SerializedName("relationships") val relationships: Relationships? = null,
    @SerializedName("links") val links: LinksVO? = null
) : Serializable {

    data class Attributes(

        @SerializedName("title") val title: String? = null,
        @SerializedName("status") val status: Int? = null,
        @SerializedName("created_at") val createdAt: String? = null,
        @SerializedName("updated_at") val updatedAt: String? = null
    ) : Serializable

    /**
     * The relationships hold only link objects for stories and user, never the related records
     * themselves.
     */
    data class Relationships(

        @SerializedName("stories") val stories: Stories? = null,
        @SerializedName("user") val user: User? = null
    ) : Serializable {

        data class Stories(

            @SerializedName("links") val links: LinksVO? = null
        ) : Serializable

        data class User(

            @SerializedName("links") val links: LinksVO? = null
        ) : Serializable

    }

}
