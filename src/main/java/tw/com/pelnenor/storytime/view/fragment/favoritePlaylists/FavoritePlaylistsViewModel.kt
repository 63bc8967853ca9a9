/*
 * Backs a screen where the user picks and orders up to ten favorite playlists from all of their
 * playlists, then saves the choice. On creation it starts two API loads, and their results land in
 * the response fields. An onEach subscription then builds the editable favorites list and the
 * pick-list of remaining playlists from those responses, and a second onEach keeps a changed flag
 * by comparing the edited list with the loaded one. Add, remove and drag callbacks touch only the
 * edited list and the pick-list; save sends the ordered ids and closes the page on success. Errors
 * pile up in a list that the UI drains one entry at a time, and the toast and dialog flags are
 * cleared through the consume calls.
 */
package tw.com.pelnenor.storytime.view.fragment.favoritePlaylists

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
import tw.com.pelnenor.storytime.app.VibrationManager
import tw.com.pelnenor.storytime.exception.ErrorHandler
import tw.com.pelnenor.storytime.model.request.ModifyFavoritePlaylistsRequest
import tw.com.pelnenor.storytime.model.response.PlaylistResponse
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.view.compose.request.ErrorMessageRequest
import tw.com.pelnenor.storytime.view.compose.request.ToastRequest

class FavoritePlaylistsViewModel @AssistedInject constructor(
    @Assisted initialState: FavoritePlaylistsState,
    private val vibrationManager: VibrationManager,
    private val apiService: RestApi.ApiInterface,
    private val logService: LogService,
) : BaseMvRxViewModel<FavoritePlaylistsState>(initialState) {

    /**
     * Lets Mavericks build this view model through Hilt, which uses the assisted Factory below to
     * pass in the initial state.
     */
    companion object : MavericksViewModelFactory<FavoritePlaylistsViewModel, FavoritePlaylistsState> by HiltMavericksViewModelFactory(FavoritePlaylistsViewModel::class.java)

    /**
     * Dagger generates this factory; it fills in the injected services, and the caller supplies
     * only the state.
     */
    @AssistedFactory
    interface Factory : AssistedViewModelFactory<FavoritePlaylistsViewModel, FavoritePlaylistsState> {
        override fun create(state: FavoritePlaylistsState): FavoritePlaylistsViewModel
    }

    /**
     * Both loads run at the same time; the onAsync handlers below route each one's outcome into
     * state.
     */
    init {
        fetchFavoritePlaylists()
        fetchPlaylists()
        // A failure is appended rather than replacing the list, so failures from both loads and
        // from the save are all kept for the UI to show in turn.
        onAsync(FavoritePlaylistsState::favoritePlaylistsRequest,
            onFail = { error ->
                Timber.e(error)
                withState { state ->
                    val errorMessageRequest = ErrorMessageRequest(message = ErrorHandler.decodeErrorMessage(error), popupCurrentPage = true)
                    val newList = state.errorsRequest.toMutableList().apply {
                        add(errorMessageRequest)
                    }

                    setState { copy(errorsRequest = newList) }
                }
            },
            onSuccess = {
                setState {
                    // A null body or a missing field becomes an empty list, so the onEach below
                    // always receives a non-null list.
                    val curFavoritesPlaylists = it.data?.favoritePlaylists ?: emptyList()
                    copy(favoritePlaylistsResponse = curFavoritesPlaylists)
                }
            })

        onAsync(FavoritePlaylistsState::allPlaylistsRequest,
            onFail = { error ->
                Timber.e(error)
                withState { state ->
                    val errorMessageRequest = ErrorMessageRequest(message = ErrorHandler.decodeErrorMessage(error), popupCurrentPage = true)
                    val newList = state.errorsRequest.toMutableList().apply {
                        add(errorMessageRequest)
                    }
                    setState { copy(errorsRequest = newList) }
                }
            },
            onSuccess = {
                setState {
                    copy(allPlaylistsResponse = it.data.orEmpty().mapNotNull { p ->
                        p.id?.let { id -> PlaylistResponse(p.status, id, p.title, p.cover, p.featureShare, p.createDateTs, p.updateDateTs, p.stories, p.localLastPlayTime) }
                    })
                }
            })

        // On success, closePage clears the changed flag before the toast is queued, so the page
        // closes without the unsaved-changes dialog.
        onAsync(FavoritePlaylistsState::modifyPlaylistsRequest,
            onFail = { error ->
                Timber.e(error)
                withState { state ->
                    val errorMessageRequest = ErrorMessageRequest(message = ErrorHandler.decodeErrorMessage(error))
                    val newList = state.errorsRequest.toMutableList().apply {
                        add(errorMessageRequest)
                    }
                    setState { copy(errorsRequest = newList) }
                }
            },
            onSuccess = {
                closePage()
                setState { copy(toastRequest = ToastRequest("修改成功")) }
            })

        // Runs whenever either response changes. It resets the current favorites to the server
        // list and keeps only the playlists whose id is not among them. For example, all ids 1, 2,
        // 3 with favorite 2 give a pick-list of 1, 3. Matching is by id, not by object equality.
        onEach(FavoritePlaylistsState::allPlaylistsResponse, FavoritePlaylistsState::favoritePlaylistsResponse) { allPlaylists, favoritePlaylists ->
            Timber.d("onEach: $allPlaylists, $favoritePlaylists")
            // Playlists that are not already among the favorites
            val filteredPlaylists = allPlaylists.filter { playlistResponse ->
                favoritePlaylists.none { it.id == playlistResponse.id }
            }

            Timber.d("onEach: filteredPlaylists: $filteredPlaylists")
            // This overwrites curFavoritesPlaylists, so a fresh response replaces any local edits.
            setState {
                copy(
                    isAllPlaylistsEmpty = allPlaylists.isEmpty(),
                    curFavoritesPlaylists = favoritePlaylists,
                    filteredPlaylists = filteredPlaylists,
                )
            }
        }

        // Uses structural list equality, so order counts. A drag that only reorders marks the list
        // as changed, while removing an item and adding it back at the same position reads as
        // unchanged.
        onEach(FavoritePlaylistsState::curFavoritesPlaylists, FavoritePlaylistsState::favoritePlaylistsResponse) { cur, origin ->
            val isChanged = cur != origin
            setState { copy(isFavoritePlaylistsChanged = isChanged) }
        }
    }

    private fun fetchFavoritePlaylists() {
        // execute maps each Async stage into state. Both loads write the same isLoading flag, so
        // it stays set while either of them is still loading.
        apiService.getFavoritePlaylists().execute {
            copy(
                isLoading = it is Loading || allPlaylistsRequest is Loading,
                favoritePlaylistsRequest = it,
            )
        }
    }

    private fun fetchPlaylists() {
        apiService.getUserAllPlaylistsRx().execute {
            copy(
                isLoading = it is Loading || favoritePlaylistsRequest is Loading,
                allPlaylistsRequest = it,
            )
        }
    }

    fun onDragStart() {
        vibrationManager.vibrate()
    }

    /**
     * Receives the whole reordered list from the drag UI. Replacing curFavoritesPlaylists triggers
     * the change-flag subscription.
     */
    fun onFavoritePlaylistsChanges(newItems: List<PlaylistResponse>) {
        vibrationManager.vibrate()
        setState { copy(curFavoritesPlaylists = newItems) }
    }

    fun onSaveFavoritePlaylistsClick() {
        // The save is logged even when nothing has changed and no request is sent.
        logService.favoritePlaylistsSave()
        withState {
            if (!it.isFavoritePlaylistsChanged) {
                setState { copy(toastRequest = ToastRequest("我的最愛沒有變更")) }
                return@withState
            }

            // The ids are sent in their current order, which is how the user's ordering is saved;
            // a null list sends no ids.
            apiService.modifyFavoritePlaylists(
                ModifyFavoritePlaylistsRequest(it.curFavoritesPlaylists?.map { it.id } ?: emptyList())
            ).execute {
                copy(
                    isLoading = it is Loading,
                    modifyPlaylistsRequest = it
                )
            }
        }
    }

    fun onAddFavoritePlaylistsClick(index: Int, playlistResponse: PlaylistResponse) {
        withState { state ->
            val curFavoritesPlaylists = state.curFavoritesPlaylists
            val curFilteredPlaylists = state.filteredPlaylists

            // The cap is checked before any change. With 10 favorites already, the add is refused
            // with a toast and both lists stay as they are; with 9, the playlist is added and the
            // count becomes 10.
            if ((curFavoritesPlaylists?.size ?: 0) >= 10) {
                setState { copy(toastRequest = ToastRequest("最多只能收藏 10 個播放清單")) }
                return@withState
            }

            val newFavoritePlaylists = curFavoritesPlaylists?.toMutableList() ?: mutableListOf()
            val newFilteredPlaylists = curFilteredPlaylists?.toMutableList() ?: mutableListOf()

            // The new favorite goes to the end of the list; removal from the pick-list drops the
            // first entry equal to it.
            newFavoritePlaylists.add(playlistResponse)
            newFilteredPlaylists.remove(playlistResponse)
            setState {
                copy(
                    curFavoritesPlaylists = newFavoritePlaylists,
                    filteredPlaylists = newFilteredPlaylists
                )
            }
        }
    }

    fun onRemoveFavoritePlaylistsClick(index: Int, playlistResponse: PlaylistResponse) {
        withState { state ->
            val curFavoritesPlaylists = state.curFavoritesPlaylists
            val curFilteredPlaylists = state.filteredPlaylists

            val newFavoritePlaylists = curFavoritesPlaylists?.toMutableList() ?: mutableListOf()
            val newFilteredPlaylists = curFilteredPlaylists?.toMutableList() ?: mutableListOf()

            newFavoritePlaylists.remove(playlistResponse)
            // The removed playlist goes to the end of the pick-list, not back to where it was.
            newFilteredPlaylists.add(playlistResponse)
            setState {
                copy(
                    curFavoritesPlaylists = newFavoritePlaylists,
                    filteredPlaylists = newFilteredPlaylists
                )
            }
        }
    }

    fun consumeToastRequest() {
        setState { copy(toastRequest = null) }
    }

    /**
     * Removes only the first entry equal to the given error, so an identical error still queued
     * stays for the next alert.
     */
    fun consumeApiErrorAlertRequest(currentError: ErrorMessageRequest) {
        withState { state ->
            val newList = state.errorsRequest.toMutableList()
            newList.remove(currentError)
            setState { copy(errorsRequest = newList) }
        }
    }

    /**
     * With unsaved edits, the page asks for the confirmation dialog instead of closing.
     */
    fun onBackPressed() {
        Timber.d("onPageCloseClick")
        withState { state ->
            if (state.isFavoritePlaylistsChanged) {
                setState { copy(rememberSaveFavoritePlaylistsRequest = true) }
            } else {
                setState { copy(pageBackPressRequest = true) }
            }
        }
    }

    fun consumeRememberSaveFavoritePlaylistsRequest() {
        setState { copy(rememberSaveFavoritePlaylistsRequest = false) }
    }

    /**
     * Clearing the changed flag here keeps later onBackPressed calls from showing the dialog
     * again.
     */
    fun closePage() {
        setState {
            copy(
                isFavoritePlaylistsChanged = false,
                rememberSaveFavoritePlaylistsRequest = false,
                pageBackPressRequest = true
            )
        }
    }
}
