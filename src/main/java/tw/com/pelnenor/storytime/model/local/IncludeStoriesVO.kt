/*
 * Holds one story together with its album's title, image, summary, author and age group in a
 * single immutable record that is Serializable and whose Gson-named fields are read from JSON. The
 * companion factory builds a list of these records from a NewAlbumResponse, one per story that is
 * not marked unpublished. Each update method returns a changed copy and leaves the original
 * untouched, so callers must keep the returned instance. Nested Attributes holds the per-story
 * playback data, and Relationships holds the album link as type and id strings.
 */
package tw.com.pelnenor.storytime.model.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import tw.com.pelnenor.storytime.model.response.NewAlbumResponse
import tw.com.pelnenor.storytime.model.response.NewStoryResponse
import tw.com.pelnenor.storytime.model.response.Freemiumable
import tw.com.pelnenor.storytime.model.response.ageGrouping
import tw.com.pelnenor.storytime.util.FilePathUtil

/**
 * downloadID starts at -1 until updateDownloadId sets a value, and isPublished defaults to true
 * when a record is built without it.
 */
data class IncludeStoriesVO(
    @SerializedName("id") val id: Int? = null,
    val albumId: Int? = null,
    val playListId: String? = null,
    val galleryPlaylistId: String? = null,
    val albumTitle: String? = null,
    val albumImgPath: String? = null,
    val albumSummary: String? = null,
    val albumDetail: IncludeAlbumVO? = null,
    val albumIntroduction: String? = null,
    val albumAuthor: String? = null,
    val downloadID: Long = -1,
    val groupAge: String? = null,
    val uri: String? = null,
    val isPublished: Boolean = true,
    @SerializedName("attributes") val attributes: Attributes? = null,
    @SerializedName("relationships") val relationships: Relationships? = null
) : Serializable {


    /**
     * currentDuration is a Long kept apart from the Int duration and is changed only through
     * updateCurrentDuration; the factory below leaves it and the three Freemiumable trial fields
     * null.
     */
    data class Attributes(
        @SerializedName("name") val name: String? = null,
        @SerializedName("path") val path: String? = null,
        @SerializedName("duration") val duration: Int? = null,
        val currentDuration: Long? = null,
        override val trialDuration: Int? = null,
        override val trialPath: String? = null,
        override val isFreemium: Boolean? = null
    ) : Serializable, Freemiumable {
        fun updateCurrentDuration(currentDuration: Long) =
            copy(currentDuration = currentDuration)

        fun updatePath(path:String?) =
            copy(path = path)
    }

    data class Relationships(
        @SerializedName("album") val album: Album? = null
    ) : Serializable {
        data class Album(
            @SerializedName("data") val data: Data? = null
        ) : Serializable {
            data class Data(
                @SerializedName("type") val type: String? = null,
                @SerializedName("id") val id: String? = null
            ) : Serializable
        }
    }

    /**
     * When attributes is null the safe call leaves it null, so the given duration is dropped and
     * the copy differs from the original in nothing.
     */
    fun updateAttributesDuration(duration: Long): IncludeStoriesVO {
        return copy(attributes = attributes?.updateCurrentDuration(duration))
    }

    fun updateIsPublished(b: Boolean): IncludeStoriesVO = copy(isPublished = b)

    fun updateUri(u: String?): IncludeStoriesVO  = copy(uri = u)

    fun updateDownloadId(reference: Long): IncludeStoriesVO {
        return copy(downloadID = reference)
    }

    /**
     * All six album fields are replaced, so passing null for one clears it; story id, attributes,
     * uri and download state stay as they were.
     */
    fun combineStory(
        albumId: Int?,
        albumImgPath: String?,
        albumTitle: String?,
        albumSummary: String?,
        albumAuthor: String?,
        albumDetail: IncludeAlbumVO?
    ): IncludeStoriesVO {
        return copy(
            albumId = albumId,
            albumImgPath = albumImgPath,
            albumTitle = albumTitle,
            albumSummary = albumSummary,
            albumAuthor = albumAuthor,
            albumDetail = albumDetail
        )
    }

    companion object {
        /**
         * A null response and a response whose stories list is null both give an empty list.
         */
        fun createIncludeStoryList(data: NewAlbumResponse?): List<IncludeStoriesVO> {
            if (data == null) return emptyList()

            // Stories explicitly marked as unpublished are skipped
            val filterStory = data.stories?.filter { it.isPublished != false }

            // Each record leaves albumDetail, playListId, galleryPlaylistId and relationships null
            // and keeps downloadID at -1.
            return filterStory?.map { storyResponse ->
                IncludeStoriesVO(
                    id = storyResponse.id,
                    albumId = data.id,
                    albumTitle = data.title,
                    albumImgPath = data.imagePath,
                    albumSummary = data.summary,
                    albumIntroduction = data.introduction,
                    albumAuthor = data.authors,
                    groupAge = ageGrouping(data.minimumAge, data.maximumAge),
                    uri = FilePathUtil.getDownloadStoryPath(storyResponse.id!!),
                    isPublished = storyResponse.isPublished ?: true,
                    attributes = Attributes(
                        name = storyResponse.name,
                        path = storyResponse.path,
                        duration = storyResponse.duration
                    )
                )
            } ?: emptyList()
        }
    }

}
