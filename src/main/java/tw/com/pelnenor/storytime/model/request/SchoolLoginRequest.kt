/*
 * Carries a school login request body, and Gson writes each property under the snake_case JSON key
 * named in its SerializedName annotation.
 */
package tw.com.pelnenor.storytime.model.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SchoolLoginRequest(
    @SerializedName("client_id") var clientId: String?,
    @SerializedName("client_secret") var clientSecret: String?,
    @SerializedName("push_token") var pushToken: String?,
    @SerializedName("data") var data: String?,
    @SerializedName("platform") var platform: String?
) : Serializable
