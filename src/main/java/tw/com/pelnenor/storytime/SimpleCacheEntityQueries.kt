/*
 * Gives typed access to simple_cache_table through a SQLDelight driver: two keyed reads that
 * return observable Query objects, plus writes that insert, update, upsert, delete expired rows
 * and clear the table. After running its SQL, each write calls notifyQueries with the table name,
 * which reaches the listeners that both query classes register under that same name. Every keyed
 * statement uses "IS" for a null key and "=" otherwise, because "= NULL" never matches in SQL.
 * Statements with fixed text pass a numeric identifier to the driver, while those whose text
 * depends on the key pass null.
 */
package tw.com.pelnenor.storytime

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class SimpleCacheEntityQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Builds a lazy query that runs only when the Query is executed. The mapper reads columns by
   * position 0 to 4, in the order of the SELECT list, and only _ID is asserted non-null.
   */
  public fun <T : Any> selectByKey(cache_key: String?, mapper: (
    _ID: Long,
    cache_key: String?,
    cache_param: String?,
    cache_value: String?,
    update_time: Long?,
  ) -> T): Query<T> = SelectByKeyQuery(cache_key) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getLong(4)
    )
  }

  /**
   * The lambda's key parameter is named cache_key_ so it does not shadow the method's cache_key
   * argument.
   */
  public fun selectByKey(cache_key: String?): Query<Simple_cache_table> = selectByKey(cache_key) {
      _ID, cache_key_, cache_param, cache_value, update_time ->
    Simple_cache_table(
      _ID,
      cache_key_,
      cache_param,
      cache_value,
      update_time
    )
  }

  /**
   * Only column 0, cache_value, is selected, so the mapper sees a single nullable string per
   * matching row.
   */
  public fun <T : Any> selectValueByKey(cache_key: String?, mapper: (cache_value: String?) -> T):
      Query<T> = SelectValueByKeyQuery(cache_key) { cursor ->
    mapper(
      cursor.getString(0)
    )
  }

  public fun selectValueByKey(cache_key: String?): Query<SelectValueByKey> =
      selectValueByKey(cache_key) { cache_value ->
    SelectValueByKey(
      cache_value
    )
  }

  /**
   * With INSERT OR IGNORE, a row that conflicts with a table constraint is dropped without an
   * error, and listeners are still notified.
   */
  public fun insertByKey(
    cache_key: String?,
    cache_param: String?,
    cache_value: String?,
    update_time: Long?,
  ) {
    driver.execute(1_618_711_028,
        """
    |INSERT OR IGNORE INTO simple_cache_table (cache_key, cache_param, cache_value, update_time)
    |VALUES (?, ?, ?, ?)
    """.trimMargin(), 4) {
          // Bind indexes are zero-based and follow the order of the ? placeholders in the SQL.
          bindString(0, cache_key)
          bindString(1, cache_param)
          bindString(2, cache_value)
          bindLong(3, update_time)
        }
    notifyQueries(1_618_711_028) { emit -> emit("simple_cache_table") }
  }

  public fun updateByKey(
    cache_param: String?,
    cache_value: String?,
    update_time: Long?,
    cache_key: String?,
  ) {
    // Changes every row whose key matches. A null key changes the rows whose cache_key is NULL.
    driver.execute(null, """
        |UPDATE simple_cache_table
        |SET cache_param = ?, cache_value = ?, update_time = ?
        |WHERE cache_key ${ if (cache_key == null) "IS" else "=" } ?
        """.trimMargin(), 4) {
          bindString(0, cache_param)
          bindString(1, cache_value)
          bindLong(2, update_time)
          bindString(3, cache_key)
        }
    notifyQueries(1_148_413_412) { emit -> emit("simple_cache_table") }
  }

  public fun clearAllData() {
    driver.execute(1_728_104_409, """DELETE FROM simple_cache_table""", 0)
    notifyQueries(1_728_104_409) { emit -> emit("simple_cache_table") }
  }

  /**
   * Removes the key's rows whose update_time is at or below the cutoff. For example, with a cutoff
   * of 1000, a row at 1000 is deleted and a row at 1001 is kept. A null cutoff, or a row whose
   * update_time is NULL, never satisfies "<=", so no such row is deleted.
   */
  public fun deleteExpiredDataWithKey(cache_key: String?, update_time: Long?) {
    driver.execute(null, """
        |DELETE FROM simple_cache_table
        |WHERE (cache_key ${ if (cache_key == null) "IS" else "=" } ? AND update_time <= ?)
        """.trimMargin(), 2) {
          bindString(0, cache_key)
          bindLong(1, update_time)
        }
    notifyQueries(995_082_960) { emit -> emit("simple_cache_table") }
  }

  // Updates the row with this key if it exists, otherwise inserts a new one.
  public fun upsert(
    cache_key: String?,
    cache_param: String?,
    cache_value: String?,
    update_time: Long?,
  ) {
    // The update and the insert run in one transaction, so both apply together or not at all. The
    // update handles an existing row, and the insert adds a row when it does not conflict.
    transaction {
      driver.execute(null, """
            |UPDATE simple_cache_table
            |  SET cache_key = ?,
            |      cache_param = ?,
            |      cache_value = ?,
            |      update_time = ?
            |  WHERE cache_key ${ if (cache_key == null) "IS" else "=" } ?
            """.trimMargin(), 5) {
              bindString(0, cache_key)
              bindString(1, cache_param)
              bindString(2, cache_value)
              bindLong(3, update_time)
              bindString(4, cache_key)
            }
      driver.execute(2_040_908_956,
          """
    |INSERT OR IGNORE INTO simple_cache_table (cache_key, cache_param, cache_value, update_time)
    |  VALUES (?, ?, ?, ?)
    """.trimMargin(), 4, {
            bindString(0, cache_key)
            bindString(1, cache_param)
            bindString(2, cache_value)
            bindLong(3, update_time)
          })
    }
    // Runs after the transaction block, so listeners get one notification for both statements.
    notifyQueries(-350_948_502) { emit -> emit("simple_cache_table") }
  }

  /**
   * Holds the key for re-execution. Listeners are keyed by table name, so a write through any
   * method of this class reaches them.
   */
  private inner class SelectByKeyQuery<out T : Any>(
    public val cache_key: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Query.Listener) {
      driver.addListener("simple_cache_table", listener = listener)
    }

    public override fun removeListener(listener: Query.Listener) {
      driver.removeListener("simple_cache_table", listener = listener)
    }

    /**
     * The SQL is rebuilt on each execution so that the IS or = choice matches the current key.
     */
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """
    |SELECT simple_cache_table._ID, simple_cache_table.cache_key, simple_cache_table.cache_param, simple_cache_table.cache_value, simple_cache_table.update_time
    |FROM simple_cache_table
    |WHERE cache_key ${ if (cache_key == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindString(0, cache_key)
    }

    public override fun toString(): String = "SimpleCacheEntity.sq:selectByKey"
  }

  /**
   * Works like SelectByKeyQuery but selects only cache_value, with the same table listener and the
   * same null-key handling.
   */
  private inner class SelectValueByKeyQuery<out T : Any>(
    public val cache_key: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Query.Listener) {
      driver.addListener("simple_cache_table", listener = listener)
    }

    public override fun removeListener(listener: Query.Listener) {
      driver.removeListener("simple_cache_table", listener = listener)
    }

    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """
    |SELECT cache_value
    |FROM simple_cache_table
    |WHERE cache_key ${ if (cache_key == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindString(0, cache_key)
    }

    public override fun toString(): String = "SimpleCacheEntity.sq:selectValueByKey"
  }
}
