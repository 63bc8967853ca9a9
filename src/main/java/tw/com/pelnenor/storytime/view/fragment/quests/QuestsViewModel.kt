/*
 * Runs the quests screen. On creation it logs a screen view, attaches a handler to the quests
 * request, and then starts that request. Each step of the request writes its async value, its raw
 * data and a loading flag into state in one update. A success merges the page title and layouts
 * into state, and a failure adds a decoded error. Shown alerts and errors are removed through the
 * consume calls.
 */
package tw.com.pelnenor.storytime.view.fragment.quests

import android.content.Context
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import tw.com.pelnenor.storytime.api.core.RestApi
import tw.com.pelnenor.storytime.exception.ErrorHandler
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.view.media.album.ErrorMessageRequest

class QuestsViewModel @AssistedInject constructor(
    @Assisted initialState: QuestsState,
    private val context: Context,
    private val apiService: RestApi.ApiInterface
) : BaseMvRxViewModel<QuestsState>(initialState) {

    init {
        LogService.getInstance().screenView("QuestsFragment")
        subscribeAsync()
        fetchQuests()
    }

    private fun subscribeAsync() {
        onAsync(
            QuestsState::questsRequest, onFail = {
                errorNetwork(it)
            }) { response ->
            withState { state ->
                setState {
                    // The title keeps its previous value when the response data or pageName is
                    // null. The layouts from rawQuestsResponse, which was set from this same
                    // response, are appended rather than replacing the list. For example, 2
                    // existing layouts plus 3 new ones gives 5.
                    copy(
                        pageTitle = response.data?.pageName ?: state.pageTitle,
                        layouts = state.layouts + (state.rawQuestsResponse?.layout ?: listOf())
                    )
                }
            }
        }
    }

    /**
     * Errors pile up in state until consumeError removes them.
     */
    private fun errorNetwork(throwable: Throwable) {
        withState { state ->
            setState {
                copy(
                    errors = state.errors + ErrorHandler.decodeScreenErrorMessage(
                        throwable,
                    )
                )
            }
        }
    }

    private fun fetchQuests() {
        withState {
            apiService.getQuests().execute {
                // This runs for each step, first Loading and then Success or Fail, so the loading
                // flag clears on either result.
                copy(
                    questsRequest = it,
                    rawQuestsResponse = it()?.data,
                    isLoading = it is Loading
                )
            }
        }
    }

    fun consumeAlert() {
        setState {
            copy(apiStateDialog = null)
        }
    }

    fun consumeError(error: ErrorMessageRequest) {
        withState { state ->
            setState {
                // Every entry equal to the error is removed, so duplicate errors are cleared
                // together.
                copy(errors = state.errors.filterNot { it == error })
            }
        }
    }

    @AssistedFactory
    interface Factory : AssistedViewModelFactory<QuestsViewModel, QuestsState> {
        override fun create(state: QuestsState): QuestsViewModel
    }

    companion object : MavericksViewModelFactory<QuestsViewModel, QuestsState> by HiltMavericksViewModelFactory(QuestsViewModel::class.java)
}
