/*
 * Runs the SQL for the playlist table through a SqlDriver and returns reads as SQLDelight Query
 * objects. Reads map cursor columns in table order into a caller lambda or a Playlist. Every write
 * runs its statement and then notifies listeners of the playlist table. Because both selectAll and
 * existKey listen on that same table name, any live query re-runs after an insert, delete or
 * clear.
 */
package tw.com.pelnenor.storytime

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class PlaylistEntityQueries(
  driver: SqlDriver
) : TransacterImpl(driver) {
  /**
   * Rows that have a last_play_time come first, newest first; rows with null sort last because IS
   * NULL is false before true. For times 5, null, 9 the order is 9, 5, null.
   */
  public fun <T : Any> selectAll(mapper: (
    id: Long,
    json_data: String?,
    created_time: Long?,
    updated_time: Long?,
    last_play_time: Long?,
  ) -> T): Query<T> = Query(896579260, arrayOf("playlist"), driver, "PlaylistEntity.sq", "selectAll",
      "SELECT playlist.id, playlist.json_data, playlist.created_time, playlist.updated_time, playlist.last_play_time\nFROM playlist\nORDER BY last_play_time IS NULL, last_play_time DESC") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getLong(2),
      cursor.getLong(3),
      cursor.getLong(4)
    )
  }

  public fun selectAll(): Query<Playlist> = selectAll { id, json_data, created_time, updated_time,
      last_play_time ->
    Playlist(
      id,
      json_data,
      created_time,
      updated_time,
      last_play_time
    )
  }

  /**
   * SELECT EXISTS yields exactly one row holding 0 or 1, so column 0 is never null.
   */
  public fun existKey(id: Long): Query<Boolean> = ExistKeyQuery(id) { cursor ->
    cursor.getBoolean(0)!!
  }

  public fun insert(
    id: Long?,
    json_data: String?,
    created_time: Long?,
    updated_time: Long?,
    last_play_time: Long?,
  ) {
    // OR REPLACE makes a repeated id overwrite the whole row, so every column, created_time
    // included, takes the values passed here.
    driver.execute(396974690, """
        |INSERT OR REPLACE INTO playlist (id, json_data, created_time, updated_time, last_play_time)
        |VALUES (?, ?, ?, ?, ?)
        """.trimMargin(), 5) {
          bindLong(0, id)
          bindString(1, json_data)
          bindLong(2, created_time)
          bindLong(3, updated_time)
          bindLong(4, last_play_time)
        }
    notifyQueries(396974690) { emit ->
      emit("playlist")
    }
  }

  public fun delete(id: Long) {
    driver.execute(245308756, """DELETE FROM playlist WHERE id = ?""", 1) {
          bindLong(0, id)
        }
    notifyQueries(245308756) { emit ->
      emit("playlist")
    }
  }

  public fun clearAllData() {
    // Removes every row; it has no parameters, hence the count 0 and no binder.
    driver.execute(1431780039, """DELETE FROM playlist""", 0)
    notifyQueries(1431780039) { emit ->
      emit("playlist")
    }
  }

  /**
   * Inner so it can use the outer driver. Each execute re-runs the EXISTS lookup with the bound
   * id.
   */
  private inner class ExistKeyQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("playlist", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("playlist", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(871044433,
        """SELECT EXISTS(SELECT 1 FROM playlist WHERE id = ?)""", mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "PlaylistEntity.sq:existKey"
  }
}
