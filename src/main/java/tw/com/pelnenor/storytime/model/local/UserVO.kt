/*
 * User response with the current subscription and all subscriptions; allSubscriptions is null, not
 * empty, when the key is absent.
 */
package tw.com.pelnenor.storytime.model.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UserVO : Serializable {
    @SerializedName("user") var user: SimpleUserVO? = null
    @SerializedName("current_subscription") var currentSubscription: SimpleCurrentSubscribeVO? = null
    @SerializedName("all_subscriptions") var allSubscriptions: List<SimpleCurrentSubscribeVO>? = null



}
