/*
 * Immutable value holder: a required Long _ID plus five nullable fields, compared by value.
 */
package tw.com.pelnenor.storytime

public data class Audio(
  public val _ID: kotlin.Long,
  public val story_id: kotlin.Long?,
  public val story_detail: kotlin.String?,
  public val INTEGER: kotlin.Long?,
  public val album_detail: kotlin.String?,
  public val file_name: kotlin.String?,
)
