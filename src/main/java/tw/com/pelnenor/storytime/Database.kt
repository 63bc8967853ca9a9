/*
 * Entry point to the app's SQLDelight database: one queries object per table, with transactions
 * from Transacter. invoke builds the implementation over a given driver, and Schema exposes the
 * schema for creating it, both through the newInstance and schema extensions on Database::class.
 */
package tw.com.pelnenor.storytime

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import tw.com.pelnenor.storytime.app.newInstance
import tw.com.pelnenor.storytime.app.schema

public interface Database : Transacter {
  public val downloadStoryEntityQueries: DownloadStoryEntityQueries

  public val ga4DebugEventEntityQueries: Ga4DebugEventEntityQueries

  public val playlistEntityQueries: PlaylistEntityQueries

  public val questCampaignProgressEntityQueries: QuestCampaignProgressEntityQueries

  public val questShadowProgressEntityQueries: QuestShadowProgressEntityQueries

  public val simpleCacheEntityQueries: SimpleCacheEntityQueries

  public companion object {
    public val Schema: SqlSchema<QueryResult.Value<Unit>>
      get() = Database::class.schema

    public operator fun invoke(driver: SqlDriver): Database = Database::class.newInstance(driver)
  }
}
