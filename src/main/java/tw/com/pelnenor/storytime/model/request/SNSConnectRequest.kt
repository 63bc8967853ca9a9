/*
 * Wraps one nullable social network access token under the access_token key.
 */
package tw.com.pelnenor.storytime.model.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SNSConnectRequest(@SerializedName("access_token") var accessToken: String?) : Serializable
