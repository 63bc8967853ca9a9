/*
 * Maps an interactive story's JSON, including its art paths, characters and related stories, onto
 * Gson-named fields. The extension function turns one related story into an IncludeStoriesVO so it
 * can be handled like an album story.
 */
package tw.com.pelnenor.storytime.model.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class InteractiveStoryVO(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("summary") val summary: String? = null,
    @SerializedName("introduction") val introduction: String? = null,
    @SerializedName("author") val author: String? = null,
    @SerializedName("image_path") val imagePath: String? = null,
    @SerializedName("cover_path") val coverPath: String? = null,
    @SerializedName("background_path") val backgroundPath: String? = null,
    @SerializedName("foreground_path") val foregroundPath: String? = null,
    @SerializedName("characters") val characters: List<String>? = null,
    @SerializedName("policy") val policy: Int? = null,
    @SerializedName("voiss_id") val voissId: String? = null,
    @SerializedName("voiss_version") val voissVersion: Int? = null,
    @SerializedName("related_stories") val relatedStories: List<RelatedStory>? = null
) : Serializable {

    /**
     * Each related story carries its album's title and image path directly, with no album id.
     */
    data class RelatedStory(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("path") val path: String? = null,
        @SerializedName("album_title") val albumTitle: String? = null,
        @SerializedName("album_image_path") val albumImagePath: String? = null
    ) : Serializable
}

/**
 * Only id, album title, album image, name and path are filled; albumId, duration and uri stay
 * null, downloadID stays -1 and isPublished stays true.
 */
fun InteractiveStoryVO.RelatedStory.toStory(parentType: String) = IncludeStoriesVO(
    id = id,
    albumTitle = albumTitle,
    albumImgPath = albumImagePath,
    attributes = IncludeStoriesVO.Attributes(
        name = name,
        path = path
    )
)
