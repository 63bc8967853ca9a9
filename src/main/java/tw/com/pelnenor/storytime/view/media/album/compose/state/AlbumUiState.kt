/*
 * Holds the album screen's display fields, filled from a NewAlbumResponse by create; Serializable
 * lets the whole state be stored or passed as one object.
 */
package tw.com.pelnenor.storytime.view.media.album.compose.state

import java.io.Serializable

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.response.NewAlbumResponse

data class AlbumUiState(
    val albumTitle: String = "",
    val tabTitles: List<Int> = listOf(
        R.string.album_story_list,
        R.string.album_story_intro
    ),
    val coverImageUrl: String? = null,
    val author: String = "",
    val isShareAlbumEnable: Boolean = false,
    val introduction: String = "",
) : Serializable {
    companion object {
        fun create(
            response: NewAlbumResponse,
            isShareAlbumEnable: Boolean
        ): AlbumUiState {
            return with(response) {
                // tabTitles is not passed, so every created state keeps the default two tabs;
                // title, authors and introduction fall back to empty strings, while coverImageUrl
                // stays null when imagePath is null.
                AlbumUiState(
                    albumTitle = title.orEmpty(),
                    coverImageUrl = imagePath,
                    author = authors.orEmpty(),
                    isShareAlbumEnable = isShareAlbumEnable,
                    introduction = introduction.orEmpty(),
                )
            }
        }
    }
}
