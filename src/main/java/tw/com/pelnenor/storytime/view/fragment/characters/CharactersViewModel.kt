/*
 * Drives the characters screen: on creation it subscribes to the request result, then starts the
 * call. Failures become queued error alerts and a success fills the title and list. Item clicks
 * log an event and post a UI request, and the view clears alerts and requests after handling them.
 */
package tw.com.pelnenor.storytime.view.fragment.characters

import android.os.Bundle
import androidx.core.os.bundleOf
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import timber.log.Timber
import tw.com.pelnenor.storytime.api.core.RestApi
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.exception.ErrorHandler
import tw.com.pelnenor.storytime.model.response.CharacterResponse
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.view.compose.request.ErrorMessageRequest
import tw.com.pelnenor.storytime.view.compose.request.UpdateUiRequest

class CharactersViewModel @AssistedInject constructor(
    @Assisted initialState: CharactersState,
    private val apiService: RestApi.ApiInterface,
    private val logService: LogService
) : BaseMvRxViewModel<CharactersState>(initialState) {

    init {
        subscribeAsync()

        fetchCharacters()
    }

    private fun subscribeAsync() {
        // Each failure appends its decoded message, so alerts stack up until the view consumes
        // them one by one.
        onAsync(CharactersState::charactersRequest,
            onFail = {
                val error = ErrorMessageRequest(message = ErrorHandler.decodeErrorMessage(it))
                withState { state -> setState { copy(errors = (state.errors + error)) } }
            },
            onSuccess = {
                setState {
                    // A success whose data is null still completes, leaving an empty title and an
                    // empty list.
                    copy(
                        pageTitle = it.data?.pageName ?: "",
                        characterResponses = it.data?.characterResponses ?: emptyList()
                    )
                }
            }
        )
    }

    private fun fetchCharacters() {
        // isLoading is true only while the call is Loading; the final Success or Fail lands in
        // charactersRequest, where subscribeAsync reacts to it.
        apiService.getCharacters().execute { copy(isLoading = it is Loading, charactersRequest = it) }
    }

    fun consumeApiErrorAlertRequest(error: ErrorMessageRequest) {
        // List minus drops only the first equal entry, so duplicate alerts need one call each to
        // clear.
        withState { state -> setState { copy(errors = (state.errors - error)) } }
    }

    fun onCharacterItemClick(characterResponse: CharacterResponse) {
        Timber.d("onCharacterItemClick: ${characterResponse.title}")
        logService.characterClick(characterResponse.id.toString(), characterResponse.title)
        sendUiUpdate(
            reason = 516,
            bundle = bundleOf(
                "page" to Constant.ScreenFeature.VIEW_CHARACTER,
                "id" to characterResponse.id
            )
        )
    }

    /**
     * The request is replaced, not queued, so a second click before consumeUpdateUiRequest
     * overwrites the first.
     */
    private fun sendUiUpdate(reason: Int, bundle: Bundle? = null) {
        setState {
            copy(
                updateUiRequest = UpdateUiRequest(
                    reason = reason,
                    data = bundle
                )
            )
        }
    }

    /**
     * Clearing the request keeps the view from acting on it again on later state emissions.
     */
    fun consumeUpdateUiRequest() {
        setState { copy(updateUiRequest = null) }
    }

    /**
     * Hilt builds the view model with its initial state supplied at creation, and the companion
     * hands Mavericks that Hilt-backed factory.
     */
    @AssistedFactory
    interface Factory : AssistedViewModelFactory<CharactersViewModel, CharactersState>
    companion object
        : MavericksViewModelFactory<CharactersViewModel, CharactersState> by HiltMavericksViewModelFactory<CharactersViewModel, CharactersState>(CharactersViewModel::class.java)

}
