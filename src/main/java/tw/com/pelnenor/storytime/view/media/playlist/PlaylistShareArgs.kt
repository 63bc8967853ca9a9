/*
 * Packs a playlist's required id, optional title and optional share info into a Parcelable, so the
 * three can travel together in a Bundle or Intent.
 */
package tw.com.pelnenor.storytime.view.media.playlist

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import tw.com.pelnenor.storytime.model.response.PlaylistShareInfo

@Parcelize
data class PlaylistShareArgs(
        val playlistTitle: String?,
        val playlistId: String,
        val playlistShareInfo: PlaylistShareInfo?
) : Parcelable
