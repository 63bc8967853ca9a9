/*
 * Holds one debug event, and eventLog defaults to a fresh empty map.
 */
package tw.com.pelnenor.storytime.model.local

data class Ga4DebugEvent(
    val eventName: String,
    val eventLog: Map<String, String> = mutableMapOf(),
    val timestamp: Long
)
