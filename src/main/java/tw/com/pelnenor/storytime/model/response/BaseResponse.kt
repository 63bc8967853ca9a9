/*
 * Base response with a nullable status that subclasses inherit, plus shared success and failure
 * codes.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class BaseResponse : Serializable {

    companion object {
        /**
         * Codes for comparing status: 1 for success, 0 for fail.
         */
        val success = 1
        val fail = 0
    }

    @SerializedName("status")
    var status : Int? = null

    override fun toString(): String {
        return "BaseResponse(status=$status)"
    }


}
