package tw.com.pelnenor.storytime.model.local

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Branch IO
 * 用於記錄從 Branch IO 接收到的參數
 */
@Parcelize
data class BranchIO(
    @SerializedName("type")
    val type: String? = null,

    @SerializedName("id")
    val target: String? = null,

    @SerializedName("url")
    val url: String? = null,

    @SerializedName("search")
    val search: String? = null,

    @SerializedName("school-login")
    val schoolLogin: String? = null,

    @SerializedName("~id")
    val referringId: String? = null,

    @SerializedName("~referring_link")
    val referringLink: String? = null
) : Parcelable
