/*
 * Logout request body carrying only the push token under push_token.
 */
package tw.com.pelnenor.storytime.model.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LogoutRequest(
    @SerializedName("push_token")
    var pushToken: String?
) : Serializable
