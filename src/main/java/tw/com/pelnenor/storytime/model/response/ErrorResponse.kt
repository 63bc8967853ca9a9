/*
 * Models an error body that Gson fills from JSON keys; only code is declared non-null, and the
 * other text fields default to null.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ErrorResponse(

    @SerializedName("code") val code: String,
    @SerializedName("detail") val detail: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("error") val error: String? = null,
    @SerializedName("error_description") val errorDescription: String? = null

) : Serializable
