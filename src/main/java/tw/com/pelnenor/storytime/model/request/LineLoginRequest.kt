/*
 * Login request body built from an account id, name and email plus client credentials, cw and cp
 * tokens, a push token and a platform string; Gson writes each property under its annotated
 * snake_case key.
 */
package tw.com.pelnenor.storytime.model.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LineLoginRequest(
    @SerializedName("client_id")
    var clientId: String?,
    @SerializedName("client_secret")
    var clientSecret: String?,
    @SerializedName("id")
    var id: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("email")
    var email: String?,
    @SerializedName("cw_token")
    var cwToken: String?,
    @SerializedName("cp_token")
    var cpToken: String?,
    @SerializedName("push_token")
    var pushToken: String?,
    @SerializedName("platform")
    var platform: String?
) : Serializable
