/*
 * Models an album read from JSON through Gson field names, and it can be passed as Serializable.
 * Its age bounds turn into a comma-separated list of ages. toNewAlbumResponse builds one from
 * separate values, leaving beganAt, trialUrl and position null and isPublished true.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NewAlbumResponse(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("image_path")
    val imagePath: String?,
    @SerializedName("summary")
    val summary: String?,
    @SerializedName("source")
    val source: String?,
    @SerializedName("introduction")
    val introduction: String?,
    @SerializedName("began_at")
    val beganAt: String?,
    @SerializedName("authors")
    val authors: String?,
    @SerializedName("minimum_age")
    val minimumAge: Int?,
    @SerializedName("maximum_age")
    val maximumAge: Int?,
    @SerializedName("stories")
    val stories: List<NewStoryResponse>?,
    @SerializedName("is_published")
    val isPublished: Boolean = true,
    @SerializedName("trial_url")
    val trialUrl: String?,
    val position: String? = null
) : Serializable {

    /**
     * Delegates to ageGrouping with this album's bounds, so missing or reversed bounds yield an
     * empty string.
     */
    fun getAgeGrouping(): String {
        return ageGrouping(minimumAge, maximumAge)
    }

    /**
     * Returns a new instance with only position changed and leaves this one as it is.
     */
    fun updatePosition(position: String) = copy(position = position)
}

/**
 * 將年齡範圍轉成以逗號分隔的字串
 */
fun ageGrouping(minimumAge: Int?, maximumAge: Int?): String {
    // Null or reversed bounds, such as 7 and 3, give an empty string instead of a list.
    return if (minimumAge == null || maximumAge == null || minimumAge > maximumAge) {
        ""
    } else {
        var grouping = ""
        // The range includes both bounds: 3 and 6 yield "3,4,5,6", and equal bounds 5 and 5 yield
        // "5".
        for (age in minimumAge..maximumAge) {
            // Only the last age gets no trailing comma.
            grouping += if (maximumAge != null && age == maximumAge) {
                "$age"
            } else {
                "$age,"
            }
        }
        grouping
    }
}

fun toNewAlbumResponse(
    albumId: Int?,
    albumTitle: String?,
    imagePath: String?,
    summary: String?,
    source: String?,
    introduction: String?,
    authors: String?,
    minimumAge: Int?,
    maximumAge: Int?,
    stories: List<NewStoryResponse>?
): NewAlbumResponse {
    return NewAlbumResponse(
        id = albumId,
        title = albumTitle,
        imagePath = imagePath,
        summary = summary,
        source = source,
        introduction = introduction,
        beganAt = null,
        authors = authors,
        minimumAge = minimumAge,
        maximumAge = maximumAge,
        stories = stories,
        trialUrl = null
    )
}
