/*
 * Gson model of one purchasable subscription plan, with price details and display text.
 */
package tw.com.pelnenor.storytime.model.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable

// A subscription plan offered for purchase
class PlanVO : Serializable {
    /**
     * A string product id, separate from the numeric planCode.
     */
    @SerializedName("product_id") var productId: String? = null
    @SerializedName("plan") var planCode: Int? = null
    @SerializedName("title") var title: String? = null
    @SerializedName("subtitle") var subtitle: String? = null
    @SerializedName("tag") var tag: String? = null
    @SerializedName("description") var description: String? = null
    /**
     * A whole-number price, with its currency code and display text kept in separate fields.
     */
    @SerializedName("price") var price: Int? = null
    @SerializedName("price_description") var priceDescription: String? = null
    @SerializedName("currency") var currency: String? = null
    @SerializedName("image_path") var imagePath: String? = null
    /**
     * This is false when the key is missing.
     */
    @SerializedName("is_promo") var isPromo: Boolean = false
}
