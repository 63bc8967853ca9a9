/*
 * Holds the four values of a token refresh grant as nullable vars, which Gson maps to snake_case
 * keys such as client_id and refresh_token.
 */
package tw.com.pelnenor.storytime.model.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RefreshTokenRequest(@SerializedName("client_id") var clientId: String?,
                               @SerializedName("client_secret") var clientSecret: String?,
                               @SerializedName("grant_type") var grantType: String?,
                               @SerializedName("refresh_token") var refreshToken: String?): Serializable
