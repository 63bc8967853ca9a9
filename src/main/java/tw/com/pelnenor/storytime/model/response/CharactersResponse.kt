/*
 * Wraps a page name and the characters parsed from the same JSON response.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName

data class CharactersResponse(
    @SerializedName("page_name")
    val pageName: String = "",
    @SerializedName("characters")
    val characterResponses: List<CharacterResponse> = emptyList(),
)
