package tw.com.pelnenor.storytime.model.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable

// Tokens returned by login, register, verification and token refresh
class LoginVO : Serializable {
    @SerializedName("access_token") var accessToken: String? = null
    @SerializedName("refresh_token") var refreshToken: String? = null
    // Lifetime of the access token in seconds
    @SerializedName("expires_in") var expiresTime: Long = 0
}
