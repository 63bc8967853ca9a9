/*
 * Request body carrying a receipt code, where platform defaults to 2 and the receipt to null.
 */
package tw.com.pelnenor.storytime.model.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SubscriptionsRequest(
        @SerializedName("platform") var platform: Int = 2,
        @SerializedName("receipt_code") var receiptCode: String? = null
) : Serializable
