/*
 * Parcelable and Serializable holder for a playlist's share settings: an enabled flag, a link and
 * content text, all nullable.
 */
package tw.com.pelnenor.storytime.model.response

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlaylistShareInfo(
    val enabled: Boolean? = null,
    val link: String? = null,
    val content: String? = null
) : Parcelable, Serializable
