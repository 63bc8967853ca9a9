/*
 * Gson request body naming a clicked item's type and its target.
 */
package tw.com.pelnenor.storytime.model.request

import com.google.gson.annotations.SerializedName

data class ClickedType(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("target")
    val target: String? = null
)
