/*
 * Holds one quest_campaign_progress row: a required id and optional JSON text.
 */
package tw.com.pelnenor.storytime

public data class Quest_campaign_progress(
  public val id: Long,
  public val json_data: String?,
)
