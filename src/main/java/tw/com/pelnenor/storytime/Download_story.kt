/*
 * Immutable value for one download_story row, built by selectAll in column order.
 */
package tw.com.pelnenor.storytime

public data class Download_story(
  public val id: kotlin.Long,
  public val album_id: kotlin.Long,
  public val uri: kotlin.String,
  public val is_published: kotlin.Boolean?,
  public val json_data: kotlin.String?,
)
