/*
 * Loads a character's profile from the API page by page and exposes it through Mavericks state,
 * alongside a queued one-shot UI request. Each request's async result is written to
 * characterResponse, and a subscription on that field copies title, image and introduction into
 * state and appends the page's albums to those already held. onLoadMore asks for the next page,
 * and album clicks queue a UI request until consumeUpdateUiRequest clears it.
 */
package tw.com.pelnenor.storytime.view.fragment.character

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
import tw.com.pelnenor.storytime.model.response.NewAlbumResponse
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.view.compose.request.UpdateUiRequest
import tw.com.pelnenor.storytime.view.compose.request.ErrorMessageRequest

class CharacterViewModel @AssistedInject constructor(
    @Assisted initialState: CharacterState,
    private val apiService: RestApi.ApiInterface,
    private val logService: LogService
) : BaseMvRxViewModel<CharacterState>(initialState) {

    init {
        // Subscriptions are registered before the first fetch so that the first request's result
        // is handled.
        subscribeAsync()
        fetchCharacter()
    }

    private fun subscribeAsync() {
        onAsync(
            CharacterState::characterRequest,
            onFail = { error ->
                withState {
                    // Failures accumulate: each one appends its decoded message to the errors
                    // already in state.
                    val errors = it.errors + ErrorMessageRequest(message = ErrorHandler.decodeErrorMessage(error))
                    setState { copy(errors = errors) }
                }
            }
        ) { result ->
            setState { copy(characterResponse = result.data) }
        }

        onEach(
            CharacterState::characterResponse
        ) { response ->
            Timber.d("characterResponse: $response")
            // Title, image and introduction are overwritten by the latest page, while albums grow;
            // for example, 10 held plus 10 in the new page gives 20, and a null response adds
            // none.
            withState {
                setState {
                    copy(
                        characterName = response?.title,
                        characterImagePath = response?.imagePath,
                        characterIntro = response?.introduction,
                        albums = it.albums.orEmpty() + response?.albums.orEmpty(),
                    )
                }
            }
        }
    }

    /**
     * Data
     */
    private fun fetchCharacter() {
        withState {
            // With no response yet this is 0 against 1, so page 1 is requested. After page 3 of 3
            // the check 3 < 3 fails and nothing is sent.
            val dataPage = it.characterResponse?.page?.currentPage ?: 0
            val pageCount = it.characterResponse?.page?.lastPage ?: 1
            // Request the next page only while more pages remain and no request is in flight
            if (dataPage < pageCount && it.characterRequest !is Loading<*>) {
                // Only the first page shows isLoading; later pages set isLoadingMore instead,
                // judged from the state snapshot taken when the fetch began.
                apiService.getCharacter(it.characterId, dataPage + 1).execute { request ->
                    copy(
                        isInitLoading = request is Loading<*> && it.characterResponse == null,
                        isLoading = request is Loading<*> && it.characterResponse != null,
                        characterRequest = request
                    )
                }
            }
        }
    }

    /**
     * Action
     */

    fun onAlbumItemClick(newAlbumResponse: NewAlbumResponse) {
        Timber.d("onCharacterItemClick: ${newAlbumResponse.title}")
        this.sendUiUpdate(
            reason = 516,
            data = bundleOf(
                Pair("page", Constant.ScreenFeature.VIEW_ALBUM),
                Pair("id", newAlbumResponse.id)
            )
        )
    }


    /**
     * ui update
     */

    private fun sendUiUpdate(reason: Int, data: Bundle? = null) {
        // The request stays in state until consumeUpdateUiRequest replaces it with null.
        setState {
            copy(updateUiRequest = UpdateUiRequest(reason, data))
        }
    }

    fun consumeUpdateUiRequest() {
        setState {
            copy(updateUiRequest = null)
        }
    }

    fun onLoadMore() {
        Timber.d("onLoadMore")
        // Paging stops on its own once lastPage is reached, because fetchCharacter checks the page
        // numbers.
        fetchCharacter()
    }

    @AssistedFactory
    interface Factory : AssistedViewModelFactory<CharacterViewModel, CharacterState>

    /**
     * The companion lets Mavericks create this view model through Hilt's assisted Factory.
     */
    companion object : MavericksViewModelFactory<CharacterViewModel, CharacterState> by HiltMavericksViewModelFactory(CharacterViewModel::class.java)
}
