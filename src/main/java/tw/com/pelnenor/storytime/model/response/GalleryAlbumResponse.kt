/*
 * Gson model of a gallery playlist response, carrying the base status plus one GalleryAlbum. Its
 * albums reuse NewAlbumResponse, while its stories are flat Story rows. The title and introduction
 * are Strings defaulting to empty, so a missing key gives "" instead of null, while the other
 * fields stay nullable.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

// An official (gallery) playlist with its albums and stories
class GalleryAlbumResponse : BaseResponse() {
    @SerializedName("data")
    var data: GalleryAlbum? = null

    data class GalleryAlbum(
        @SerializedName("id")
        val id: Int? = null,
        @SerializedName("title")
        val title: String = "",
        @SerializedName("introduction")
        val introduction: String = "",
        @SerializedName("image_path")
        val imagePath: String? = null,
        @SerializedName("trial_url")
        val trialUrl: String? = null,
        @SerializedName("albums")
        val albums: List<NewAlbumResponse>? = null,
        @SerializedName("stories")
        val stories: List<Story>? = null
    ) : Serializable

    /**
     * Each story carries its album's id, title, image path, summary and authors, so a story row is
     * complete without looking up its album.
     */
    data class Story(
        @SerializedName("id")
        val id: Int? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("path")
        val path: String? = null,
        @SerializedName("duration")
        val duration: Int? = null,
        @SerializedName("album_id")
        val albumId: Int? = null,
        @SerializedName("album_title")
        val albumTitle: String? = null,
        @SerializedName("album_image_path")
        val albumImgPath: String? = null,
        @SerializedName("album_summary")
        val albumSummary: String? = null,
        @SerializedName("album_authors")
        val albumAuthor: String? = null
    ) : Serializable
}
