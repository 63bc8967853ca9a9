/*
 * Wraps SQL on the download_story table behind a SqlDriver. Reads return Query objects that run
 * only when executed and pass each row's columns to a mapper. Writes run immediately, then notify
 * listeners on download_story so live queries such as selectAll and existKey re-run. Transaction
 * support comes from TransacterImpl.
 */
package tw.com.pelnenor.storytime

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class DownloadStoryEntityQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position 0 to 4 in SELECT order. id, album_id and uri are asserted
   * non-null, so a NULL there throws, while is_published and json_data stay nullable.
   */
  public fun <T : Any> selectAll(mapper: (
    id: Long,
    album_id: Long,
    uri: String,
    is_published: Boolean?,
    json_data: String?,
  ) -> T): Query<T> = Query(-1800582675, arrayOf("download_story"), driver, "DownloadStoryEntity.sq",
      "selectAll", """
  |SELECT download_story.id, download_story.album_id, download_story.uri, download_story.is_published, download_story.json_data
  |FROM download_story
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getBoolean(3),
      cursor.getString(4)
    )
  }

  public fun selectAll(): Query<Download_story> = selectAll { id, album_id, uri, is_published,
      json_data ->
    Download_story(
      id,
      album_id,
      uri,
      is_published,
      json_data
    )
  }

  /**
   * EXISTS always yields one row holding 0 or 1, so the non-null assertion holds; for example, an
   * absent id maps to false.
   */
  public fun existKey(id: Long): Query<Boolean> = ExistKeyQuery(id) { cursor ->
    cursor.getBoolean(0)!!
  }

  public fun insert(
    id: Long?,
    album_id: Long,
    uri: String,
    is_published: Boolean?,
    json_data: String?,
  ) {
    // OR REPLACE overwrites a conflicting row instead of failing, so inserting the same id twice
    // keeps the latest values.
    driver.execute(1812200657, """
        |INSERT OR REPLACE INTO download_story (id, album_id, uri, is_published, json_data)
        |VALUES (?, ?, ?, ?, ?)
        """.trimMargin(), 5) {
          bindLong(0, id)
          bindLong(1, album_id)
          bindString(2, uri)
          bindBoolean(3, is_published)
          bindString(4, json_data)
        }
    // Notifying after the write lets listening queries re-read fresh data.
    notifyQueries(1812200657) { emit ->
      emit("download_story")
    }
  }

  public fun delete(id: Long) {
    driver.execute(1660534723, """DELETE FROM download_story WHERE id = ?""", 1) {
          bindLong(0, id)
        }
    notifyQueries(1660534723) { emit ->
      emit("download_story")
    }
  }

  public fun clearAllData() {
    // No WHERE clause, so every row is removed.
    driver.execute(528748022, """DELETE FROM download_story""", 0)
    notifyQueries(528748022) { emit ->
      emit("download_story")
    }
  }

  /**
   * Listeners attach to the download_story table, so every write in this class invalidates this
   * query.
   */
  private inner class ExistKeyQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("download_story", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("download_story", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-601434112, """
    |SELECT EXISTS(SELECT 1 FROM download_story WHERE id = ?)
    """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "DownloadStoryEntity.sq:existKey"
  }
}
