/*
 * One row of the cache table; every column except _ID may be null.
 */
package tw.com.pelnenor.storytime

public data class Simple_cache_table(
  public val _ID: Long,
  public val cache_key: String?,
  public val cache_param: String?,
  public val cache_value: String?,
  public val update_time: Long?,
)
