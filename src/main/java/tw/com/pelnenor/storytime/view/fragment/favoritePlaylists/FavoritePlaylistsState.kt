/*
 * Holds the immutable screen state for managing favorite playlists as Mavericks state: three
 * network calls are tracked as Async values that start Uninitialized, their playlists are kept
 * apart as plain lists, and one-shot UI requests such as toasts, errors, saving and back press
 * travel as flags or nullable values.
 */
package tw.com.pelnenor.storytime.view.fragment.favoritePlaylists

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import tw.com.pelnenor.storytime.model.response.AllPlaylistResponse
import tw.com.pelnenor.storytime.model.response.ApiResponse
import tw.com.pelnenor.storytime.model.response.FavoritePlaylistsResponse
import tw.com.pelnenor.storytime.model.response.PlaylistResponse
import tw.com.pelnenor.storytime.view.compose.request.ErrorMessageRequest
import tw.com.pelnenor.storytime.view.compose.request.ToastRequest

/**
 * Every field has a default so the initial state needs no arguments. Updates replace the whole
 * object through copy. The nullable playlist lists keep an unset value distinct from an empty one.
 */
data class FavoritePlaylistsState(
    val isInitLoading: Boolean = false,
    val isLoading: Boolean = false,
    val isAllPlaylistsEmpty: Boolean = false,   // 是否無播放清單
    val isFavoritePlaylistsChanged: Boolean = false, // 是否播放清單已改變
    val toastRequest: ToastRequest? = null,
    val errorsRequest: List<ErrorMessageRequest> = emptyList(),
    val saveFavoritePlaylistsRequest: Boolean = false,
    val rememberSaveFavoritePlaylistsRequest: Boolean = false,
    val pageBackPressRequest: Boolean = false,
    val curFavoritesPlaylists: List<PlaylistResponse>? = null,
    val filteredPlaylists: List<PlaylistResponse>? = null, // 過濾後的播放清單
    val favoritePlaylistsRequest: Async<ApiResponse<FavoritePlaylistsResponse>> = Uninitialized,
    val favoritePlaylistsResponse: List<PlaylistResponse> = emptyList(),
    val allPlaylistsRequest: Async<AllPlaylistResponse> = Uninitialized,
    val allPlaylistsResponse: List<PlaylistResponse> = emptyList(),
    val modifyPlaylistsRequest: Async<ApiResponse<Any>> = Uninitialized,
) : MavericksState
