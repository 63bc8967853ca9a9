/*
 * Immutable album resource in JSON:API shape (type, id, attributes, links) plus a position without
 * @SerializedName. Every update method returns a changed copy through the data class copy and
 * leaves the receiver untouched, so callers must keep the returned value.
 */
package tw.com.pelnenor.storytime.model.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IncludeAlbumVO(
    @SerializedName("type") val type: String? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("attributes") val attributes: Attributes? = null,
    @SerializedName("links") val links: LinksVO? = null,
    val position: String? = null
) : Serializable {

    data class Attributes(
        @SerializedName("title") val title: String? = null,
        @SerializedName("summary") val summary: String? = null,
        @SerializedName("introduction") val introduction: String? = null,
        @SerializedName("author_name") val authorName: String? = null,
        @SerializedName("image_path") val imagePath: String? = null
    ) : Serializable {
        /**
         * Returns a new Attributes, which reaches an album only when passed to updateAttributes.
         */
        fun updateImagePath(imagePath: String?) = copy(imagePath = imagePath)
    }

    fun updatePosition(position: String) = copy(position = position)

    fun updateAttributes(attributes: Attributes?) = copy(attributes = attributes)

    // Replaces only the self link; a missing links object stays missing
    fun updateLinksSelf(self: String?) = copy(links = links?.updateSelf(self))
}
