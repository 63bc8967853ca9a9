/*
 * Immutable Mavericks state for a character screen: it holds loading flags, pending UI and error
 * requests, and the async character fetch next to fields taken from its response.
 */
package tw.com.pelnenor.storytime.view.fragment.character

import android.os.Bundle
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import tw.com.pelnenor.storytime.model.response.ApiResponse
import tw.com.pelnenor.storytime.model.response.CharacterResponse
import tw.com.pelnenor.storytime.model.response.NewAlbumResponse
import tw.com.pelnenor.storytime.view.compose.request.ErrorMessageRequest
import tw.com.pelnenor.storytime.view.compose.request.UpdateUiRequest

/**
 * Every field except characterId has a default, so a new state starts with characterRequest
 * Uninitialized and no character data or albums.
 */
data class CharacterState(
    val characterId: Int,
    val isInitLoading: Boolean = false,
    val isLoading: Boolean = false,

    val updateUiRequest: UpdateUiRequest? = null,
    val errors: List<ErrorMessageRequest> = listOf(),

    val characterRequest: Async<ApiResponse<CharacterResponse>> = Uninitialized,
    val characterResponse: CharacterResponse? = null,
    val characterName: String? = null,
    val characterImagePath: String? = null,
    val characterIntro: String? = null,
    val albums: List<NewAlbumResponse>? = null
) : MavericksState {
    /**
     * Builds the first state from an argument Bundle; if the "id" key is missing, characterId
     * becomes 0.
     */
    constructor(args: Bundle) : this(characterId = args.getInt("id", 0))
}
