/*
 * Maps the data object of a social account binding reply into one Binding each for facebook,
 * google and line.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SNSConnectResponse : Serializable {
    @SerializedName("data")
    var data: ConnectStatus? = null

    /**
     * A provider missing from the JSON leaves its Binding null, which differs from a present
     * Binding whose is_binding is false.
     */
    class ConnectStatus : Serializable {
        @SerializedName("facebook")
        var facebook: Binding? = null

        @SerializedName("google")
        var google: Binding? = null

        @SerializedName("line")
        var line: Binding? = null
    }

    class Binding : Serializable {
        @SerializedName("is_binding")
        var isBinding: Boolean = false
    }
}
