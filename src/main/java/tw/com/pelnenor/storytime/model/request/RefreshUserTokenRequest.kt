/*
 * Pairs the non-null old and new push tokens; as a plain class, not a data class, it compares by
 * reference.
 */
package tw.com.pelnenor.storytime.model.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RefreshUserTokenRequest(@SerializedName("old_push_token") var oldPushToken: String,
                              @SerializedName("new_push_token") var newPushToken: String) : Serializable
