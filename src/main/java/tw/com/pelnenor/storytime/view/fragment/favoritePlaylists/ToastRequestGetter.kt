/*
 * Selects the pending toast request from a favorite-playlists state; null means no toast is
 * pending.
 */
package tw.com.pelnenor.storytime.view.fragment.favoritePlaylists

import tw.com.pelnenor.storytime.view.compose.request.ToastRequest

private object ToastRequestGetter : (FavoritePlaylistsState) -> ToastRequest? {
    override fun invoke(state: FavoritePlaylistsState): ToastRequest? = state.toastRequest
}
