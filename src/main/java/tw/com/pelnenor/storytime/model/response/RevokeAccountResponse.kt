/*
 * Reads from data.is_deletable whether the account may be deleted.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RevokeAccountResponse : Serializable {
    @SerializedName("data")
    var data: Data? = null

    class Data : Serializable {
        /**
         * Stays false when the key is absent.
         */
        @SerializedName("is_deletable")
        var isDeletable: Boolean = false
    }
}
