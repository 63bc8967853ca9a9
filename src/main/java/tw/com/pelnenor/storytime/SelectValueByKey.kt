/*
 * Wraps one nullable cache_value string as a single-column result.
 */
package tw.com.pelnenor.storytime

public data class SelectValueByKey(
  public val cache_value: String?,
)
