/*
 * Gson-mapped error body whose status and nested "data" error object are both typed non-null.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ApiErrorResponse(
    @SerializedName("status")
    val status : Int,
    @SerializedName("data")
    val errorResponse: ErrorResponse
) : Serializable
