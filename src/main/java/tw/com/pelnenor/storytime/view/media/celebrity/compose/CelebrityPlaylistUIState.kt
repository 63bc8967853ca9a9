/*
 * Holds the header data for a celebrity playlist screen and builds it from a
 * CelebrityPlaylistResponse, filling gaps in the response with defaults.
 */
package tw.com.pelnenor.storytime.view.media.celebrity.compose

import java.io.Serializable
import tw.com.pelnenor.storytime.model.response.CelebrityPlaylistResponse

data class CelebrityPlaylistUIState(
    val celebrityTitle: String = "",
    val celebrityImageUrl: String? = null,
    val backgroundGradientColorHex: String = DEFAULT_GRADIENT_COLOR,
    val isShareEnabled: Boolean = false,
    val introduction: String = "",
) : Serializable {
    companion object {
        private const val DEFAULT_GRADIENT_COLOR = "#E8739D"

        fun create(
            response: CelebrityPlaylistResponse,
            isShareEnabled: Boolean,
        ): CelebrityPlaylistUIState {
            // A null title or introduction becomes an empty string and a null backgroundColor
            // falls back to DEFAULT_GRADIENT_COLOR, so only celebrityImageUrl can stay null;
            // isShareEnabled comes from the caller, not the response.
            return CelebrityPlaylistUIState(
                celebrityTitle = response.title.orEmpty(),
                celebrityImageUrl = response.imagePath,
                backgroundGradientColorHex = response.backgroundColor ?: DEFAULT_GRADIENT_COLOR,
                introduction = response.introduction ?: "",
                isShareEnabled = isShareEnabled
            )
        }
    }
}
