/*
 * Loads the freemium screen's layout from the API and keeps it, any error messages and one pending
 * UI request in FreemiumState. On creation it registers failure and success handlers for the
 * request, then starts the request, whose Async result execute writes into state. Errors
 * accumulate in a list until the view removes each with consumeError, and a UI request stays set
 * until consumeUpdateUiRequest clears it.
 */
package tw.com.pelnenor.storytime.view.fragment.freemium

import android.os.Bundle
import androidx.core.os.bundleOf
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import timber.log.Timber
import tw.com.pelnenor.storytime.api.core.RestApi
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.exception.ErrorHandler
import tw.com.pelnenor.storytime.view.media.album.ErrorMessageRequest
import tw.com.pelnenor.storytime.view.compose.request.UpdateUiRequest

class FreemiumViewModel @AssistedInject constructor(
    @Assisted initialState: FreemiumState,
    private val apiService: RestApi.ApiInterface
) : BaseMvRxViewModel<FreemiumState>(initialState) {

    init {
        subscribeAsync()
        fetchFreemium()
    }

    private fun subscribeAsync() {
        // On failure the decoded message is appended to errors; on success layouts and pageName
        // fall back to an empty list and an empty string when data is null.
        onAsync(FreemiumState::freemiumLayoutRequest, {
            withState { state ->
                setState {
                    copy(
                        errors = state.errors + ErrorHandler.decodeScreenErrorMessage(it)
                    )
                }
            }
        }, {
            setState {
                copy(
                    layouts = it.data?.layout ?: emptyList(),
                    rawResponse = it.data,
                    pageTitle = it.data?.pageName ?: ""
                )
            }
        })
    }

    private fun fetchFreemium() {
        withState { state ->
            Timber.d("fetchFreemium() called with state: $state")
            val nativeRequest = apiService.getFreemium()
            nativeRequest.execute {
                // isLoading is true only while the request is Loading; rawResponse keeps the value
                // from the state snapshot taken when the fetch began, and otherwise takes the
                // success data.
                copy(
                    isLoading = it is Loading<*>,
                    freemiumLayoutRequest = it,
                    rawResponse = state.rawResponse ?: it()?.data
                )
            }
        }
    }

    companion object : MavericksViewModelFactory<FreemiumViewModel, FreemiumState> by HiltMavericksViewModelFactory(FreemiumViewModel::class.java)

    @AssistedFactory
    interface Factory : AssistedViewModelFactory<FreemiumViewModel, FreemiumState> {
        override fun create(state: FreemiumState): FreemiumViewModel
    }

    fun consumeError(error: ErrorMessageRequest) {
        withState { state ->
            setState {
                // filter drops every entry equal to error, so duplicate entries are removed
                // together.
                copy(
                    errors = state.errors.filter { it != error }
                )
            }
        }
    }

    fun onClickClaims() {
        val data = bundleOf(
            "page" to Constant.ScreenFeature.VIEW_FREEMIUM_CLAIM,
        )
        sendUiUpdate(516, data)
    }

    private fun sendUiUpdate(reason: Int, data: Bundle? = null) {
        // Overwrites any request not yet consumed, so only the latest one survives.
        setState {
            copy(updateUiRequest = UpdateUiRequest(reason = reason, data = data))
        }
    }

    fun consumeUpdateUiRequest() {
        setState {
            copy(updateUiRequest = null)
        }
    }

}
