/*
 * Holds one character as Gson reads it from JSON, including its albums and paging data.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so a missing key leaves that field null.
 */
data class CharacterResponse(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("introduction")
    val introduction: String? = null,
    @SerializedName("image_path")
    val imagePath: String? = null,
    @SerializedName("albums")
    val albums: List<NewAlbumResponse>? = null,
    @SerializedName("page")
    val page: Pagination? = null,
)
