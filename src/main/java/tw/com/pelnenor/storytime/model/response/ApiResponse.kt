/*
 * Generic envelope: the "data" field maps to type T, beside a nullable status code.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName

data class ApiResponse<T>(
        @SerializedName("data")
        val data: T? = null,

        @SerializedName("status")
        val status: Int? = null
)
