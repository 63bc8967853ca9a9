// Stand-in for the Salesforce Marketing Cloud SDK (com.salesforce.marketingcloud, not served by
// any registry here): requestSdk calls back at once with one in-memory sdk whose registration and
// analytics managers keep what they are given (no server is reached).
package com.salesforce.marketingcloud

import com.salesforce.marketingcloud.analytics.AnalyticsManager

class MarketingCloudSdk private constructor() {
    val registrationManager = RegistrationManager()
    val analyticsManager = AnalyticsManager()

    companion object {
        private val instance = MarketingCloudSdk()

        /** The config handed over by SFMCSdk.configure, null before it. */
        @JvmStatic
        var config: MarketingCloudConfig? = null
            internal set

        @JvmStatic
        fun requestSdk(listener: (MarketingCloudSdk) -> Unit) = listener(instance)
    }
}

class RegistrationManager {
    var contactKey: String? = null
        private set

    fun edit() = Editor()

    inner class Editor {
        private var pendingContactKey: String? = null
        fun setContactKey(contactKey: String) = apply { pendingContactKey = contactKey }
        fun commit(): Boolean {
            contactKey = pendingContactKey
            return true
        }
    }
}
