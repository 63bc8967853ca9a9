/*
 * Request body carrying favourite playlist ids under the favorite_playlists key.
 */
package tw.com.pelnenor.storytime.model.request

import com.google.gson.annotations.SerializedName

data class ModifyFavoritePlaylistsRequest(
    @SerializedName("favorite_playlists")
    val favoritePlaylists: List<Int>
)
