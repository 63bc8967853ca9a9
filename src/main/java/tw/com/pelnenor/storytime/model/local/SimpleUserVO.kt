/*
 * Immutable user profile mapped by Gson from snake_case keys. Every field is nullable with a null
 * default, so a missing key yields null rather than a failure.
 */
package tw.com.pelnenor.storytime.model.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Being a data class, it is changed through copy, and its equality compares all thirteen fields.
 */
data class SimpleUserVO(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("uid") val uid: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("summary") val summary: String? = null,
    @SerializedName("user_type") val userType: String? = null,
    @SerializedName("policy") val policy: Int? = null,
    @SerializedName("subscribe_status") val subscribeStatus: Int? = null,
    @SerializedName("expired_at") val expiredAt: String? = null,
    @SerializedName("parents_record") val parentsRecord: Int? = null,
    @SerializedName("salesforce_id") val salesforceId: String? = null,
    @SerializedName("log_user_property") val logUserProperty: String? = null
) : Serializable
