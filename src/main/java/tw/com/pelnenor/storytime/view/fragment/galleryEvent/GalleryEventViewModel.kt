/*
 * Loads one gallery event through the REST API and keeps the screen's state in step with it.
 * Construction logs a screen view, registers the result handler, then starts the fetch. On success
 * the handler copies the event's name and layouts into state. On failure it appends a decoded
 * message to the error list, which the screen clears one entry at a time with consumeError.
 */
package tw.com.pelnenor.storytime.view.fragment.galleryEvent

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

import timber.log.Timber

import tw.com.pelnenor.storytime.api.core.RestApi
import tw.com.pelnenor.storytime.exception.ErrorHandler
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.view.media.album.ErrorMessageRequest

class GalleryEventViewModel @AssistedInject constructor(
        @Assisted initialState: GalleryEventState,
        private val context: Context,
        private val apiService: RestApi.ApiInterface
) : BaseMvRxViewModel<GalleryEventState>(initialState) {

    init {
        LogService.getInstance().screenView("GalleryEventFragment")
        subscribeAsync()
        fetchGalleryEvent()
    }

    private fun subscribeAsync() {
        // The trailing block runs only on success; a failed request goes to errorNetwork instead.
        onAsync(GalleryEventState::galleryEventRequest, onFail = { errorNetwork(it) }) { res ->
            setState {
                // Missing response data gives an empty title and an empty layout list, never null.
                copy(pageTitle = res.data?.galleryEventName ?: "", layouts = res.data?.layout
                        ?: listOf(), rawGalleryEvent = res.data)
            }
        }
    }

    private fun errorNetwork(throwable: Throwable) {
        withState { it ->
            setState {
                // Errors accumulate, so each failed request adds one more entry.
                copy(errors = it.errors + ErrorHandler.decodeScreenErrorMessage(throwable))
            }
        }
    }

    private fun fetchGalleryEvent() {
        withState {
            Timber.e("fetchGalleryEvent: ${it.galleryEventId}")
            // With no id, no request is made and the state stays as it was built.
            if (it.galleryEventId != null) {
                // The reducer runs once with Loading and again with the final result, so isLoading
                // is true only while the request is pending.
                apiService.getGalleryEvent(it.galleryEventId.toString()).execute { async ->
                    copy(
                            galleryEventRequest = async,
                            // Keep the event already loaded before this request, otherwise take the response's
                            rawGalleryEvent = it.rawGalleryEvent
                                    ?: async.invoke()?.data,
                            isLoading = async is Loading<*>
                    )
                }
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
                // Every entry equal to the given error is removed, so duplicates are cleared
                // together.
                copy(errors = state.errors.filter { it != error })
            }
        }
    }

    companion object : MavericksViewModelFactory<GalleryEventViewModel, GalleryEventState> by HiltMavericksViewModelFactory(GalleryEventViewModel::class.java)

    @AssistedFactory
    interface Factory : AssistedViewModelFactory<GalleryEventViewModel, GalleryEventState> {
        override fun create(state: GalleryEventState): GalleryEventViewModel
    }

}
