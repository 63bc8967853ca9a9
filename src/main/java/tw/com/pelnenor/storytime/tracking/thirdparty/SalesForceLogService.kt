/*
 * Reports identity, page views and cart activity to the Marketing Cloud SDK.
 * setSalesForceTrackingSalesForceId sets the contact key and analytics identifier and turns on the
 * AppConfig flag that every tracking method checks first, so tracking calls return without effect
 * while that flag is off. All SDK work runs inside requestSdk callbacks, so it takes effect when
 * the SDK supplies its instance, not necessarily before the method returns. Product page views and
 * cart items share the code prefix prod_android_cpapp_product_ followed by the plan id.
 */
package tw.com.pelnenor.storytime.tracking.thirdparty

import android.text.TextUtils
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.analytics.PiCart
import com.salesforce.marketingcloud.analytics.PiCartItem
import com.salesforce.marketingcloud.analytics.PiOrder
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.tracking.BaseTracker

class SalesForceLogService : BaseTracker<String>() {

    override fun logEvent(eventName: String, data: String?) {

    }

    fun setSalesForceTrackingSalesForceId(salesForceId: String?) {
        // A null id becomes an empty contact key.
        val salesforceId = salesForceId ?: ""
        MarketingCloudSdk.requestSdk { sdk ->
            // 取得 RegistrationManager
            val builder = sdk.registrationManager
            // 取得 Analytics
            val analytics = sdk.analyticsManager

            analytics.piIdentifier = salesForceId
            // The flag is set inside the callback, so tracking calls made before the SDK delivers
            // its instance are still skipped.
            AppConfig.setSalesForceEnable(true)

            // Edits to the registration take effect only when commit runs.
            builder.edit().apply {
                setContactKey(salesforceId)
                commit()
            }
        }
    }

    fun trackPlayStory(albumId: String?, storyId: String?) {
        if (!AppConfig.isSalesForceEnable()) {
            return
        }

        MarketingCloudSdk.requestSdk { sdk ->
            val analytics = sdk.analyticsManager
            // Both ids are required; album 12 and story 34 give
            // "prod_android_cpapp_content_a12_s34".
            if (!TextUtils.isEmpty(albumId) && !TextUtils.isEmpty(storyId)) {
                analytics.trackPageView(
                    "https://kids-audio.example",
                    "item",
                    "prod_android_cpapp_content_a${albumId}_s$storyId"
                )
            }
        }
    }

    fun trackPlayInteractiveStory(interactiveId: Int?) {
        if (!AppConfig.isSalesForceEnable()) {
            return
        }
        MarketingCloudSdk.requestSdk { sdk ->
            val analytics = sdk.analyticsManager
            // A null id sends nothing; id 7 gives "prod_android_cpapp_content_i7".
            interactiveId?.let {
                analytics.trackPageView(
                    "https://kids-audio.example",
                    "item",
                    "prod_android_cpapp_content_i$it"
                )
            }
        }
    }

    fun trackPurchasePageView(planId: String?) {
        if (!AppConfig.isSalesForceEnable()) {
            return
        }
        MarketingCloudSdk.requestSdk { sdk ->
            val productCode = "prod_android_cpapp_product_$planId"
            val analytics = sdk.analyticsManager
            analytics.trackPageView("https://kids-audio.example", "item", productCode)
        }
    }

    fun trackAddToCart(planId: String?, price: String?) {
        if (!AppConfig.isSalesForceEnable()) {
            return
        }
        if (!TextUtils.isEmpty(price)) {
            MarketingCloudSdk.requestSdk { sdk ->
                val productCode = "prod_android_cpapp_product_$planId"
                val analytics = sdk.analyticsManager
                // A one-item cart with quantity 1 and the product code in both string slots; price
                // "99.0" gives a unit price of 99.0.
                val cartItems = listOf(
                    PiCartItem(
                        productCode,
                        1,
                        price!!.toDouble(),
                        productCode
                    )
                )
                val cart = PiCart(
                    cartItems
                )
                analytics.trackCartContents(cart)
            }
        }
    }

    fun trackPurchaseDetails(planId: String?, price: String?) {
        if (!AppConfig.isSalesForceEnable()) {
            return
        }
        // Same price rule as trackAddToCart: nothing is sent for a null or empty price.
        if (!TextUtils.isEmpty(price)) {
            MarketingCloudSdk.requestSdk { sdk ->
                val productCode = "prod_android_cpapp_product_$planId"
                val analytics = sdk.analyticsManager
                val cartItems = listOf(
                    PiCartItem(
                        productCode,
                        1,
                        price!!.toDouble(),
                        productCode
                    )
                )
                val cart = PiCart(
                    cartItems
                )
                // Reports the same one-item cart as a completed order, with a single-space string
                // and two zero amounts as the remaining arguments.
                analytics.trackCartConversion(
                    PiOrder(cart, " ", 0.0, 0.0)
                )
            }
        }
    }
}
