/*
 * Loads trial albums page by page and turns the results into screen state. Each fetch stores its
 * Async result. On success the response data is copied into trialAlbumsResponse, whose change
 * appends albums and sets the title. On failure a decoded error is queued. Album clicks log an
 * event and post a one-shot navigation request that the view must clear.
 */
package tw.com.pelnenor.storytime.view.fragment.trialAlbums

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
import tw.com.pelnenor.storytime.model.response.NewAlbumResponse
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.view.compose.request.ErrorMessageRequest
import tw.com.pelnenor.storytime.view.compose.request.UpdateUiRequest

class TrialAlbumsViewModel @AssistedInject constructor(
    @Assisted initialState: TrialAlbumsState,
    private val apiService: RestApi.ApiInterface,
    private val logService: LogService,
) : BaseMvRxViewModel<TrialAlbumsState>(initialState) {

    init {
        subscribeAsync()
        fetchTrialAlbums()
    }

    private fun subscribeAsync() {
        // Failures are appended to errors rather than replacing them, so several alerts can wait
        // at once.
        onAsync(TrialAlbumsState::trialAlbumsRequest, onFail = { e ->
            val request = ErrorHandler.decodeErrorMessage(e)
            withState { state ->
                val list = state.errors.toMutableList() + ErrorMessageRequest(message = request)
                setState { copy(errors = list) }
            }
        }, onSuccess = { response ->
            setState {
                copy(
                    trialAlbumsResponse = response.data
                )
            }
        })
        // Runs on each new trialAlbumsResponse value and appends that page's albums to those
        // already shown; a null response or null album list adds nothing.
        onEach(TrialAlbumsState::trialAlbumsResponse) { response ->
            Timber.d("trialAlbumsResponse: $response")
            withState { state ->
                setState {
                    copy(
                        pageTitle = response?.pageName ?: "",
                        trialAlbums = state.trialAlbums + (response?.albums ?: emptyList())
                    )
                }
            }
        }
    }

    private fun fetchTrialAlbums() {
        withState { state ->
            val currentPage = state.trialAlbumsResponse?.page?.currentPage ?: 0
            val lastPage = state.trialAlbumsResponse?.page?.lastPage ?: 1
            if (currentPage < lastPage && state.trialAlbumsRequest !is Loading<*>) {
                apiService.getTrialAlbums(currentPage + 1).execute {
                    // isLoading is true only while a later page loads, because the response is
                    // still null during the first load.
                    copy(
                        isLoading = it is Loading && state.trialAlbumsResponse != null,
                        trialAlbumsRequest = it
                    )
                }
            } else {
                Timber.d("No more trial albums to fetch.")
            }
        }
    }

    /**
     * 點擊試讀專輯，記錄點擊並導向專輯頁
     * @param album 被點擊的專輯
     */
    fun onAlbumItemClick(album: NewAlbumResponse) {
        withState { state ->
            Timber.d("onAlbumItemClick: ${album.title}")
            // The page title is used as both the source page name and the source module name.
            logService.clickAlbum(
                albumId = album.id.toString(),
                albumName = album.title,
                positionPage = state.pageTitle,
                locationId = state.pageTitle,
                author = album.authors,
                groupAge = album.getAgeGrouping()
            )
            // Posts a request with the album id and target screen, which stays in state until
            // consumeUpdateUiRequest clears it.
            sendUiUpdate(
                516,
                bundleOf(
                    "page" to Constant.ScreenFeature.VIEW_ALBUM,
                    "id" to album.id
                )
            )
        }
    }

    private fun sendUiUpdate(reason: Int, data: Bundle? = null) {
        setState { copy(updateUiRequest = UpdateUiRequest(reason, data)) }
    }

    fun consumeUpdateUiRequest() {
        setState { copy(updateUiRequest = null) }
    }

    fun consumeApiErrorAlertRequest(error: ErrorMessageRequest) {
        withState { state ->
            val list = state.errors.toMutableList() - error
            setState { copy(errors = list) }
        }
    }

    /**
     * 載入下一頁資料
     */
    fun loadMore() {
        Timber.d("loadMore")
        // Does nothing once the last page has been loaded.
        fetchTrialAlbums()
    }

    @AssistedFactory
    interface Factory :
        AssistedViewModelFactory<TrialAlbumsViewModel, TrialAlbumsState>

    /**
     * Lets Mavericks build this view model through Hilt, which supplies the services while the
     * initial state comes in through Factory.
     */
    companion object :
        MavericksViewModelFactory<TrialAlbumsViewModel, TrialAlbumsState> by HiltMavericksViewModelFactory(
            TrialAlbumsViewModel::class.java
        )
}
