/*
 * Wraps CacheStorage so that each put defaults to one shared max age, and treats three keys as a
 * session that can be re-stored with a new max age or removed together; the campaign state is kept
 * in one of them as its name.
 */
package com.minevel.aideal

import android.app.Application
import com.minevel.common.CacheStorage

internal open class AiDealCacheStorage(application: Application) : CacheStorage(application) {
    private val maxAge = 2 * 3600

    fun putString(key: String, value: String) {
        putString(key, value, maxAge)
    }

    fun putLong(key: String, value: Long) {
        putLong(key, value, maxAge)
    }

    fun putInt(key: String, value: Int) {
        putInt(key, value, maxAge)
    }

    /**
     * Only keys that already hold a value are rewritten with the new max age, so missing keys stay
     * missing.
     */
    fun setSessionExpires(maxAge: Int) {
        getString("aiDealUsid")?.let {
            putString("aiDealUsid", it, maxAge)
        }
        getString("aiDealSid")?.let {
            putString("aiDealSid", it, maxAge)
        }
        getString("aiDealCampaignState")?.let {
            putString("aiDealCampaignState", it, maxAge)
        }
    }

    fun resetSession() {
        remove("aiDealUsid")
        remove("aiDealSid")
        remove("aiDealCampaignState")
    }

    var state: CampaignState
        get() {
            // No stored value yields DEFAULT; a stored name is turned back into the constant with
            // valueOf.
            val aiDealCampaignState = getString("aiDealCampaignState") ?: return CampaignState.DEFAULT
            return CampaignState.valueOf(aiDealCampaignState)
        }
        set(campaignState) {
            putString("aiDealCampaignState", campaignState.name)
        }
}
