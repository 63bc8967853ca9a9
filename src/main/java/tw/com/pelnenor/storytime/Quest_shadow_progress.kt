/*
 * Row value for quest_shadow_progress: an id with its JSON text.
 */
package tw.com.pelnenor.storytime

public data class Quest_shadow_progress(
  public val id: Long,
  public val json_data: String,
)
