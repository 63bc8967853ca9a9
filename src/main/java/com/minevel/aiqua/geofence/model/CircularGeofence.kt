/*
 * Models a circular geofence as an id, name, center coordinates and integer radius, and converts
 * it to and from an org.json object keyed by the companion's constants.
 */
package com.minevel.aiqua.geofence.model

import org.json.JSONObject

data class CircularGeofence private constructor(
    val id: Int,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val radius: Int
) {
    /**
     * Writes each property under the same key fromJson reads, so the output can be parsed back.
     */
    fun toJson(): JSONObject {
        val jsonObject = JSONObject()

        jsonObject.put(ID, id)
        jsonObject.put(NAME, name)
        jsonObject.put(LATITUDE, latitude)
        jsonObject.put(LONGITUDE, longitude)
        jsonObject.put(RADIUS, radius)

        return jsonObject
    }

    companion object {
        private const val ID = "id"
        private const val NAME = "name"
        private const val LATITUDE = "latitude"
        private const val LONGITUDE = "longitude"
        private const val RADIUS = "radius"

        /**
         * Throws JSONException when any key is missing or its value cannot be coerced; no defaults
         * apply.
         */
        @JvmStatic
        fun fromJson(jsonObject: JSONObject) = CircularGeofence(
            id = jsonObject.getInt(ID),
            name = jsonObject.getString(NAME),
            latitude = jsonObject.getDouble(LATITUDE),
            longitude = jsonObject.getDouble(LONGITUDE),
            radius = jsonObject.getInt(RADIUS)
        )
    }
}
