/*
 * Carries nullable name, mobile and email for an account revocation, each under the same-named
 * JSON key.
 */
package tw.com.pelnenor.storytime.model.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RevokeAccountRequest(@SerializedName("name") var name: String?,
                         @SerializedName("mobile") var mobile: String?,
                         @SerializedName("email") var email: String?): Serializable
