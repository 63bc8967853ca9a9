/*
 * Builds a campaign model from three cached JSON strings and derives its runtime behaviour from
 * them. load reads the current campaign attributes, then looks up their element id in the config
 * map and in the campaigns object, returning null when any string is missing or any step fails.
 * Each instance reads and writes its state and offer end time straight through the cache storage,
 * so instances sharing that storage see the same values. Control-group membership is worked out
 * once per instance from a random number in 0..99 kept in the cache, and getHtml renders the
 * creative that matches the current state.
 */
package com.minevel.aideal.model

import android.util.Log
import com.minevel.aideal.AiDealCacheStorage
import com.minevel.aideal.CampaignState
import com.minevel.aideal.PageType
import com.minevel.common.json.deserialization.deserialize
import java.io.StringReader
import java.security.SecureRandom
import java.util.LinkedList
import org.json.JSONException
import org.json.JSONObject

internal open class CampaignData (
    val aiDealCacheStorage: AiDealCacheStorage,
    val attributes: CampaignAttributes,
    val campaignConfig: CampaignConfig,
    val campaignCreative: CampaignCreative
) {
    val elementId: Int
        get() = attributes.elementId

    /**
     * Computed on first access and then fixed for this instance, even if the cached random number
     * changes later.
     */
    val isControl: Boolean by lazy { isControlGroup() }

    val silencedPageTypeSet: Set<PageType> by lazy { setupSilencedPageSet() }

    /**
     * No copy is kept here, so every read returns whatever the storage currently holds.
     */
    var currentState: CampaignState
        get() = aiDealCacheStorage.state
        set(newState) {
            aiDealCacheStorage.state = newState
        }

    /**
     * A missing entry reads as 0.
     */
    var offerEndTime: Long
        get() = aiDealCacheStorage.getLong("aiDealOfferEndTime") ?: 0L
        set(value) {
            aiDealCacheStorage.putLong("aiDealOfferEndTime", value)
        }

    /**
     * A nonzero value set on this instance wins. Otherwise the value comes from variables.limit in
     * minutes, one less when countdownLang is universal: limit 30 with universal gives 29 * 60 *
     * 1000 = 1,740,000 ms.
     */
    var offerCountDownTime: Long = 0L
        get() {
            if( field != 0L)
                return field

            val min = try {
                val minValue = campaignConfig.variables.limit.toLong()
                if(campaignConfig.variables.countdownLang == "universal") minValue - 1 else minValue
            }catch (e: JSONException){
                // The 120-minute default is used only when reading the limit throws a
                // JSONException.
                120L
            }
            return min * 60 * 1000
        }

    /**
     * A new template object is built on each access, and template types other than STANDARD and
     * ONE_STEP give null.
     */
    val stateTemplate: CampaignStateTemplate?
        get() {
            return when {
                campaignConfig.templateType == TemplateType.STANDARD -> {
                    StandardTemplate()
                }
                campaignConfig.templateType == TemplateType.ONE_STEP -> {
                    OneStepTemplate()
                }
                else -> {
                    null
                }
            }
        }

    companion object {
        /**
         * The config and the creative are both looked up with the element id taken from the cached
         * attributes, so all three must be present and agree.
         */
        fun load(aiDealCacheStorage: AiDealCacheStorage): CampaignData? {
            val currentCampaignAttribute = getCurrentCampaignAttribute(aiDealCacheStorage)
                ?:
                return null
            val campaignConfig = getConfigById(aiDealCacheStorage, currentCampaignAttribute.elementId)
                ?: return null
            val campaignCreative = getCampaignById(aiDealCacheStorage, currentCampaignAttribute.elementId)
                ?: return null

            return CampaignData(
                aiDealCacheStorage = aiDealCacheStorage,
                attributes = currentCampaignAttribute,
                campaignConfig = campaignConfig,
                campaignCreative = campaignCreative
            )
        }

        private fun getCurrentCampaignAttribute(aiDealCacheStorage: AiDealCacheStorage): CampaignAttributes? {
            val attributes = aiDealCacheStorage.getString("aiDealCampaignAttributes")
                .orEmpty()

            // A missing key and an empty string both end here.
            if (attributes.isEmpty()) {
                Log.d("CampaignData", "No Attributes cache")
                return null
            }

            return try {
                deserialize<CampaignAttributes>(StringReader(attributes))
            } catch (err: Exception) {
                Log.d("CampaignData Campaign", err.message.toString())
                null
            }
        }

        private fun getConfigById(aiDealCacheStorage: AiDealCacheStorage, elementId: Int): CampaignConfig? {
            val config = aiDealCacheStorage.getString("aiDealConfig")
                .orEmpty()

            if (config.isEmpty()) {
                Log.d("CampaignData", "No Config Cache")
                return null
            }

            return try {
                // An element id absent from the map gives null rather than an exception.
                deserialize<Configs>(StringReader(config)).campaignObjectsByElementId[elementId.toString()]
            } catch (err: Exception) {
                Log.d("CampaignData Config", err.message.toString())
                null
            }
        }

        private fun getCampaignById(aiDealCacheStorage: AiDealCacheStorage, elementId: Int): CampaignCreative? {
            val campaigns = aiDealCacheStorage.getString("aiDealCampaign")
                .orEmpty()

            if (campaigns.isEmpty()) {
                Log.d("CampaignData", "No Campaigns Cache")
                return null
            }

            return try {
                // getJSONObject throws when the element id key is absent, and the catch turns that
                // into null.
                val campaignString = JSONObject(campaigns).getJSONObject(elementId.toString()).toString()
                deserialize(StringReader(campaignString))
            } catch (err: Exception) {
                Log.d("CampaignData", "No Campaigns Cache for $elementId")
                null
            }
        }
    }

    /**
     * ignorePagetypes is a comma-separated list, and each entry is trimmed before conversion.
     * Repeated page types collapse into one set entry.
     */
    private fun setupSilencedPageSet(): Set<PageType> {
        return campaignConfig.variables.ignorePagetypes
            .split(",")
            .map { it.trim() }
            .map { PageType.fromString(it)
            }.toSet()
    }

    private fun isControlGroup(): Boolean {
        // A percent of 0 skips both the random draw and the cache write.
        if (campaignConfig.campaignControlPercent == 0) return false
        // The number is drawn and stored only once. After that, later instances reuse it for as
        // long as the storage keeps the entry.
        val randomNumber =
            aiDealCacheStorage.getInt("aiDealAppRdNum") ?: getRandomNumber().also {
                aiDealCacheStorage.putInt(
                    "aiDealAppRdNum", it, 31_536_000
                )
            }
        return calculateIsControl(
            campaignConfig.campaignId,
            campaignConfig.campaignControlPercent,
            randomNumber
        )
    }

    private fun getRandomNumber(): Int {
        val random = SecureRandom()
        // The value lies in 0..99, the same range as the ids that calculateIsControl chooses from.
        return random.nextInt(100)
    }

    // Picks controlPercent ids out of 0..99 in an order seeded by the campaign id
    internal fun calculateIsControl(
        campaignId: Int,
        controlPercent: Int,
        randomNumber: Int
    ): Boolean {
        // The seed depends only on campaignId, so every device draws the same set of control ids
        // for a campaign.
        var sharedId =
            xorShift32Generator(campaignId)
        var tmpSharedId: UInt

        val usedId = LinkedList<Int>()
        val unusedId = LinkedList<Int>()

        // push adds at the front, so the list holds 99 down to 0.
        for (i in 0 until 100) {
            unusedId.push(i)
        }

        for (i in 0 until controlPercent) {
            // The state is read as unsigned, so the index is always below the list size. For
            // example, sharedId 205 with 100 ids left gives index 5, which is id 94 because the
            // list is descending.
            val idx = (sharedId % unusedId.size.toUInt()).toInt()
            usedId.push(unusedId[idx])
            // Removing the picked id means each of the controlPercent picks is a distinct id.
            unusedId.removeAt(idx)
            tmpSharedId = xorShift32Generator(sharedId.toInt())
            sharedId = tmpSharedId
        }

        // The device is in the control group when its stored number is among the picked ids, which
        // puts about controlPercent percent of devices there.
        return usedId.contains(randomNumber)
    }

    /**
     * shr is a signed shift on Int, so a negative value keeps its sign bits. An input of 0 returns
     * 0, so a campaignId of 0 keeps the state at 0 and every pick takes index 0.
     */
    private fun xorShift32Generator(input: Int): UInt {
        var x = input
        x = x xor (x shl 13)
        x = x xor (x shr 17)
        x = x xor (x shl 5)
        return x.toUInt()
    }

    /**
     * The creative CSS comes first and the custom CSS after it, so the custom rules can override
     * the creative's rules.
     */
    fun getHtml(): String {
        return """
                <!DOCTYPE html>
                <html>
                <head>
                <title></title>
                <style>
                ${campaignCreative.css}
                ${campaignConfig.customCss ?: ""}
                </style>
                </head>
                <body>
                <div id="zc-plugincontainer">
                ${getWebContentByState(currentState)}
                </div>
                </body>
                </html>
                """.trimIndent()
    }

    private fun getWebContentByState(state: CampaignState) =
        when {
            // Offer states use the offer view, and present states use the present view or an empty
            // string. Any other state renders an empty container.
            state == CampaignState.FIRST_OFFER || state == CampaignState.OFFER -> {
                campaignCreative.views.offer
            }
            state == CampaignState.FIRST_PRESENT || state == CampaignState.PRESENT -> {
                campaignCreative.views.present
                    ?: ""
            }
            else -> ""
        }
}
