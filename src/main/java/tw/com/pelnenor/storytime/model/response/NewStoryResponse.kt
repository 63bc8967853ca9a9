/*
 * Gson-mapped record for a single story, carrying its own fields and its album's details. Every
 * property is nullable, so a key missing from the JSON leaves that property null. The class
 * implements Serializable, so instances can go through Java serialization.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The album_authors, album_minimum_age and album_maximum_age keys map to differently named
 * properties, so only the SerializedName values fix the wire format.
 */
data class NewStoryResponse(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("path")
    val path: String?,
    @SerializedName("duration")
    val duration: Int?,
    @SerializedName("album_id")
    val albumId: Int?,
    @SerializedName("album_title")
    val albumTitle: String?,
    @SerializedName("album_image_path")
    val albumImagePath: String?,
    @SerializedName("authors")
    val authors: String?,
    @SerializedName("minimum_age")
    val minimumAge: Int?,
    @SerializedName("maximum_age")
    val maximumAge: Int?,
    @SerializedName("album_authors")
    val albumAuthorsForPlaylist: String?,
    @SerializedName("album_minimum_age")
    val albumMinimumAgeForPlaylist: Int?,
    @SerializedName("album_maximum_age")
    val albumMaximumAgeForPlaylist: Int?,
    @SerializedName("is_published")
    val isPublished: Boolean?
) : Serializable
