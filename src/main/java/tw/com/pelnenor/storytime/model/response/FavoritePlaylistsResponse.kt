/*
 * Wraps the list of playlists read from the favorite_playlists JSON key.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName

data class FavoritePlaylistsResponse(
    @SerializedName("favorite_playlists")
    val favoritePlaylists: List<PlaylistResponse> = emptyList(),
)
