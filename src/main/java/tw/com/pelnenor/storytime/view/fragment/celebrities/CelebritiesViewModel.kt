/*
 * Loads the celebrity list page by page and exposes it through CelebritiesState. Each fetch runs
 * through execute into celebritiesRequest. A success copies the payload into celebritiesResponse,
 * and a separate subscription then appends that page's playlists to celebrities. A failure appends
 * a decoded ErrorMessageRequest to errors. The paging position is read back from the last stored
 * response, so the next page number depends on that field having been updated. Errors and UI
 * update requests stay in state until the view calls the matching consume method.
 */
package tw.com.pelnenor.storytime.view.fragment.celebrities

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
import tw.com.pelnenor.storytime.model.response.CelebrityPlaylistResponse
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.view.compose.request.ErrorMessageRequest
import tw.com.pelnenor.storytime.view.compose.request.UpdateUiRequest

class CelebritiesViewModel @AssistedInject constructor(
    @Assisted initialState: CelebritiesState,
    private val apiService: RestApi.ApiInterface,
    private val logService: LogService
) : BaseMvRxViewModel<CelebritiesState>(initialState)  {

    /**
     * Hilt builds the view model through this factory and passes initialState as the assisted
     * argument.
     */
    @AssistedFactory
    interface Factory : AssistedViewModelFactory<CelebritiesViewModel, CelebritiesState>

    companion object : MavericksViewModelFactory<CelebritiesViewModel, CelebritiesState> by HiltMavericksViewModelFactory(CelebritiesViewModel::class.java)

    /**
     * Registers the subscriptions, then requests the first page as soon as the view model is
     * created.
     */
    init {
        subscribeAsync()
        fetchCelebrities()
    }

    private fun subscribeAsync() {
        onAsync(CelebritiesState::celebritiesRequest, onFail = {
            val request = ErrorMessageRequest(message = ErrorHandler.decodeErrorMessage(it))
            withState { state ->
                val errors = state.errors.toMutableList() + request
                setState {
                    copy(errors = errors)
                }
            }
        }, onSuccess = {
            setState {
                copy(celebritiesResponse = it.data)
            }
        })

        // Each loaded page is appended to the list collected so far
        onEach(CelebritiesState::celebritiesResponse) {
            Timber.d("celebritiesResponse: $it")
            withState { state ->
                setState {
                    val newList = state.celebrities + (it?.celebrityPlaylistResponses ?: emptyList())
                    // A null response adds no playlists and sets pageTitle back to empty.
                    copy(pageTitle = it?.pageName ?: "", celebrities = newList)
                }
            }
        }
    }

    private fun fetchCelebrities() {
        withState { state ->
            val currentPage = state.celebritiesResponse?.page?.currentPage ?: 0
            val lastPage = state.celebritiesResponse?.page?.lastPage ?: 1
            if (currentPage < lastPage && state.celebritiesRequest !is Loading<*>) {
                val nextPage = currentPage + 1
                val celebritiesRequest = apiService.getCelebrities(nextPage)
                celebritiesRequest.execute {
                    // isLoading is true only while a later page loads after one page is already
                    // stored, so the first load leaves it false.
                    val isLoading = it is Loading<*> && state.celebritiesResponse != null
                    copy(isLoading = isLoading, celebritiesRequest = it)
                }
            }
        }
    }

    private fun sendUiUpdate(reason: Int, data: Bundle? = null) {
        setState {
            copy(updateUiRequest = UpdateUiRequest(reason, data))
        }
    }

    fun onCelebrityItemClick(celebrityPlaylistResponse: CelebrityPlaylistResponse) {
        Timber.d("onCelebrityItemClick: ${celebrityPlaylistResponse.title}")
        logService.celebrityClick(celebrityPlaylistResponse.id.toString(), celebrityPlaylistResponse.title)
        // The view receives reason 516 together with the screen feature and id, and clears the
        // request through consumeUpdateUiRequest.
        sendUiUpdate(
            516,
            bundleOf(
                "page" to Constant.ScreenFeature.VIEW_CELEBRITY_PLAYLIST,
                "id" to celebrityPlaylistResponse.id
            )
        )
    }

    fun consumeApiErrorAlertRequest(error: ErrorMessageRequest) {
        withState { state ->
            val errors = state.errors.toMutableList() - error
            setState {
                copy(errors = errors)
            }
        }
    }

    fun consumeUpdateUiRequest() {
        setState {
            copy(updateUiRequest = null)
        }
    }

    /**
     * Does nothing once the stored currentPage reaches lastPage.
     */
    fun onLoadMore() {
        Timber.d("onLoadMore")
        fetchCelebrities()
    }

}
