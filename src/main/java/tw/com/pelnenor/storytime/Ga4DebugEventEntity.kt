/*
 * Immutable record: required id, event name and time, plus an optional event log.
 */
package tw.com.pelnenor.storytime

public data class Ga4DebugEventEntity(
  public val _ID: kotlin.Long,
  public val event_name: kotlin.String,
  public val event_log: kotlin.String?,
  public val created_time: kotlin.Long,
)
