// Stand-in for the Salesforce SFMC SDK core (com.salesforce.marketingcloud.sfmcsdk, not served by
// any registry here): configure hands the push config to the in-memory MarketingCloudSdk and
// reports success; no server is reached.
package com.salesforce.marketingcloud.sfmcsdk

import android.content.Context
import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.MarketingCloudSdk

class SFMCSdkModuleConfig(val pushModuleConfig: MarketingCloudConfig?) {
    class Builder {
        private var pushModuleConfig: MarketingCloudConfig? = null
        fun setPushModuleConfig(config: MarketingCloudConfig) = apply { pushModuleConfig = config }
        fun build() = SFMCSdkModuleConfig(pushModuleConfig)
    }
}

/** status: 1 = initialized, -1 = failed. */
class InitializationStatus(val status: Int) {
    companion object {
        const val SUCCESS = 1
        const val FAILURE = -1
    }
}

object SFMCSdk {
    @JvmStatic
    fun configure(context: Context, config: SFMCSdkModuleConfig, onInitialized: (InitializationStatus) -> Unit) {
        val push = config.pushModuleConfig
        if (push == null) {
            onInitialized(InitializationStatus(InitializationStatus.FAILURE))
            return
        }
        MarketingCloudSdk.config = push
        onInitialized(InitializationStatus(InitializationStatus.SUCCESS))
    }
}
