package tw.com.pelnenor.storytime.view.activity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

// An app link handed to MainActivity: its dispatch type (host) and target id
@Parcelize
data class AppLinkData(
    val type: String? = null,
    val target: String? = null
) : Parcelable
