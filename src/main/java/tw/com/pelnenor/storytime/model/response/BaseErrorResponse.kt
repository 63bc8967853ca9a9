/*
 * Error response model that adds a Gson-mapped error object to the base status fields.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Failed API answer: status [BaseResponse.fail] with the error in "data".
 */
class BaseErrorResponse : BaseResponse() {

    @SerializedName("data")
    var data: Error? = null

    /**
     * The code is a String, not a number, and every field may be null.
     */
    class Error : Serializable {
        @SerializedName("code")
        var code: String? = null

        @SerializedName("title")
        var title: String? = null

        @SerializedName("message")
        var message: String? = null
    }
}
