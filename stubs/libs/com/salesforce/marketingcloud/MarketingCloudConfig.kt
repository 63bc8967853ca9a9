// Stand-in for the Salesforce Marketing Cloud SDK (com.salesforce.marketingcloud, not served by
// any registry here): the push-module configuration MyApplication builds. It only keeps the
// values it is given.
package com.salesforce.marketingcloud

import android.content.Context
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions

class MarketingCloudConfig(val values: Map<String, Any>) {
    companion object {
        @JvmStatic
        fun builder() = Builder()
    }

    class Builder {
        private val values = mutableMapOf<String, Any>()
        fun setApplicationId(id: String) = apply { values["applicationId"] = id }
        fun setAccessToken(token: String) = apply { values["accessToken"] = token }
        fun setSenderId(id: String) = apply { values["senderId"] = id }
        fun setMarketingCloudServerUrl(url: String) = apply { values["marketingCloudServerUrl"] = url }
        fun setNotificationCustomizationOptions(options: NotificationCustomizationOptions) =
            apply { values["notificationCustomizationOptions"] = options }
        fun setMid(mid: String) = apply { values["mid"] = mid }
        fun setAnalyticsEnabled(enabled: Boolean) = apply { values["analyticsEnabled"] = enabled }
        fun setPiAnalyticsEnabled(enabled: Boolean) = apply { values["piAnalyticsEnabled"] = enabled }
        fun setUseLegacyPiIdentifier(legacy: Boolean) = apply { values["useLegacyPiIdentifier"] = legacy }
        /**
         * build ignores its Context and checks nothing, unlike the Marketing Cloud SDK, whose
         * builder rejects a missing application ID or access token.
         */
        fun build(context: Context) = MarketingCloudConfig(values.toMap())
    }
}
