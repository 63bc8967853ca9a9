/*
 * Implements the SQLDelight Database with one query object per table, all built on the same
 * SqlDriver, plus a Schema object that creates all six tables at version 1. Other code reaches the
 * private class only through the two KClass<Database> extensions, which return the schema and a
 * new instance for a driver. A driver runs Schema.create on a new database file and Schema.migrate
 * when the stored version is older. migrate runs no statements and no AfterVersion callbacks, so
 * raising the version alone changes no existing table.
 */
package tw.com.pelnenor.storytime.app

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import kotlin.reflect.KClass
import tw.com.pelnenor.storytime.Database
import tw.com.pelnenor.storytime.DownloadStoryEntityQueries
import tw.com.pelnenor.storytime.Ga4DebugEventEntityQueries
import tw.com.pelnenor.storytime.PlaylistEntityQueries
import tw.com.pelnenor.storytime.QuestCampaignProgressEntityQueries
import tw.com.pelnenor.storytime.QuestShadowProgressEntityQueries
import tw.com.pelnenor.storytime.SimpleCacheEntityQueries

/**
 * Lets callers write Database::class.schema without naming the private implementation class.
 */
internal val KClass<Database>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = DatabaseImpl.Schema

/**
 * Each call builds a new DatabaseImpl and new query objects on the given driver; nothing is cached
 * here.
 */
internal fun KClass<Database>.newInstance(driver: SqlDriver): Database = DatabaseImpl(driver)

/**
 * TransacterImpl supplies transaction handling over the same driver the query objects use.
 */
private class DatabaseImpl(
  driver: SqlDriver,
) : TransacterImpl(driver), Database {
  override val downloadStoryEntityQueries: DownloadStoryEntityQueries =
      DownloadStoryEntityQueries(driver)

  override val ga4DebugEventEntityQueries: Ga4DebugEventEntityQueries =
      Ga4DebugEventEntityQueries(driver)

  override val playlistEntityQueries: PlaylistEntityQueries = PlaylistEntityQueries(driver)

  override val questCampaignProgressEntityQueries: QuestCampaignProgressEntityQueries =
      QuestCampaignProgressEntityQueries(driver)

  override val questShadowProgressEntityQueries: QuestShadowProgressEntityQueries =
      QuestShadowProgressEntityQueries(driver)

  override val simpleCacheEntityQueries: SimpleCacheEntityQueries =
      SimpleCacheEntityQueries(driver)

  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    // The number kept with the database file and compared against on open; create() builds this
    // version directly.
    override val version: Long
      get() = 1

    override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // A null identifier means the statement is not cached as prepared, and 0 is its number of
      // bound parameters; trimMargin drops everything up to each '|' so SQLite gets the SQL
      // without the Kotlin indentation.
      driver.execute(null, """
          |CREATE TABLE download_story (
          |  id INTEGER PRIMARY KEY,
          |  album_id INTEGER NOT NULL,
          |  uri TEXT NOT NULL,
          |  is_published INTEGER,
          |  json_data TEXT
          |)
          """.trimMargin(), 0)
      // AUTOINCREMENT keeps SQLite from reusing the _ID of a deleted row, which a plain INTEGER
      // PRIMARY KEY may do.
      driver.execute(null, """
          |CREATE TABLE Ga4DebugEventEntity (
          |  _ID INTEGER PRIMARY KEY AUTOINCREMENT,
          |  event_name TEXT NOT NULL,
          |  event_log TEXT,
          |  created_time INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE playlist (
          |  id INTEGER PRIMARY KEY,
          |  json_data TEXT,
          |  created_time INTEGER,
          |  updated_time INTEGER,
          |  last_play_time INTEGER
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE quest_campaign_progress (
          |  id INTEGER PRIMARY KEY,
          |  json_data TEXT
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE quest_shadow_progress (
          |  id INTEGER PRIMARY KEY,
          |  json_data TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // cache_key is UNIQUE, so a second insert with an existing key fails unless the statement
      // carries a conflict clause; rows with a NULL key never count as duplicates.
      driver.execute(null, """
          |CREATE TABLE simple_cache_table (
          |  _ID INTEGER PRIMARY KEY AUTOINCREMENT,
          |  cache_key TEXT UNIQUE,
          |  cache_param TEXT,
          |  cache_value TEXT,
          |  update_time INTEGER
          |)
          """.trimMargin(), 0)
      return QueryResult.Unit
    }

    override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> = QueryResult.Unit
  }
}
