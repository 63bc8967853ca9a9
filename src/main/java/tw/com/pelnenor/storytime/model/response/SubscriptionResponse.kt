/*
 * Keeps the subscription payload found under data in a Serializable holder, and data stays null
 * when the key is absent.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import tw.com.pelnenor.storytime.model.local.SubscriptionVO

class SubscriptionResponse : Serializable {
    @SerializedName("data")
    var data: SubscriptionVO? = null
}
