/*
 * Pairs the user with the current subscription, using the same keys as UserVO without
 * all_subscriptions.
 */
package tw.com.pelnenor.storytime.model.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SubscriptionVO : Serializable {
    @SerializedName("user") var user: SimpleUserVO? = null
    @SerializedName("current_subscription") var currentSubscription: SimpleCurrentSubscribeVO? = null
}
