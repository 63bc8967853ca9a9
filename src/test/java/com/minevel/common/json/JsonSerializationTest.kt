/*
 * Checks that CampaignAttributes survives serialize and deserialize unchanged, and that keys
 * missing from the JSON leave constructor defaults in place.
 */
package com.minevel.common.json

import com.minevel.aideal.model.CampaignAttributes
import com.minevel.common.json.deserialization.deserialize
import com.minevel.common.json.serialization.serialize
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The SDK keeps and sends its models through these serializers (campaign cache, socket events). */
class JsonSerializationTest {

    @Test
    fun campaignAttributesRoundTrip() {
        val attributes = CampaignAttributes(campaignId = 7, elementId = 3, couponCode = "SPRING", control = true, receivedSid = "s1")
        val json = attributes.serialize()
        // The serialized key is in snake_case.
        assertEquals(7, JSONObject(json).getInt("campaign_id"))
        assertEquals(attributes, json.deserialize<CampaignAttributes>())
    }

    @Test
    fun absentKeysKeepTheDefaults() {
        // The JSON gives campaignId in camelCase and element_id in snake_case, and the result must
        // carry both values.
        val attributes = """{"campaignId": 2, "element_id": 5}""".deserialize<CampaignAttributes>()
        assertEquals(CampaignAttributes(2, 5), attributes)
        assertTrue(!attributes.control)
    }
}
