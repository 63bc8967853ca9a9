/*
 * Runs the SQL of the Ga4DebugEventEntity table. Reads return Query objects that run only when
 * executed and that listeners can watch; writes run at once and then notify every query listening
 * on the table. Each read comes in two forms: one takes a mapper over the raw columns and one
 * builds Ga4DebugEventEntity rows. The numeric identifiers given to Query, execute and
 * notifyQueries tell the driver which statement is meant.
 */
package tw.com.pelnenor.storytime

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class Ga4DebugEventEntityQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Returns the 100 newest rows, newest first; event_log is the only column the mapper may receive
   * as null.
   */
  public fun <T : Any> selectLimit100(mapper: (
    _ID: Long,
    event_name: String,
    event_log: String?,
    created_time: Long,
  ) -> T): Query<T> = Query(-1085981692, arrayOf("Ga4DebugEventEntity"), driver,
      "Ga4DebugEventEntity.sq", "selectLimit100", """
  |SELECT Ga4DebugEventEntity._ID, Ga4DebugEventEntity.event_name, Ga4DebugEventEntity.event_log, Ga4DebugEventEntity.created_time
  |FROM Ga4DebugEventEntity
  |ORDER BY created_time DESC
  |LIMIT 100
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getLong(3)!!
    )
  }

  public fun selectLimit100(): Query<Ga4DebugEventEntity> = selectLimit100 { _ID, event_name,
      event_log, created_time ->
    Ga4DebugEventEntity(
      _ID,
      event_name,
      event_log,
      created_time
    )
  }

  public fun <T : Any> findByEventName(event_name: String, mapper: (
    _ID: Long,
    event_name: String,
    event_log: String?,
    created_time: Long,
  ) -> T): Query<T> = FindByEventNameQuery(event_name) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getLong(3)!!
    )
  }

  public fun findByEventName(event_name: String): Query<Ga4DebugEventEntity> =
      findByEventName(event_name) { _ID, event_name_, event_log, created_time ->
    Ga4DebugEventEntity(
      _ID,
      event_name_,
      event_log,
      created_time
    )
  }

  /**
   * Each event name appears once, sorted ascending.
   */
  public fun findEventNameList(): Query<String> = Query(-1701486216,
      arrayOf("Ga4DebugEventEntity"), driver, "Ga4DebugEventEntity.sq", "findEventNameList", """
  |SELECT DISTINCT event_name
  |FROM Ga4DebugEventEntity
  |ORDER BY event_name
  """.trimMargin()) { cursor ->
    cursor.getString(0)!!
  }

  public fun insert(
    event_name: String,
    event_log: String?,
    created_time: Long,
  ) {
    // The 3 counts the bound parameters; _ID is not supplied here.
    driver.execute(1371357003, """
        |INSERT INTO Ga4DebugEventEntity (event_name, event_log, created_time)
        |VALUES (?, ?, ?)
        """.trimMargin(), 3) {
          bindString(0, event_name)
          bindString(1, event_log)
          bindLong(2, created_time)
        }
    // Notifying after the write makes listening queries on this table, such as selectLimit100
    // results, run again.
    notifyQueries(1371357003) { emit ->
      emit("Ga4DebugEventEntity")
    }
  }

  public fun deleteAll() {
    driver.execute(393378340, """DELETE FROM Ga4DebugEventEntity""", 0)
    notifyQueries(393378340) { emit ->
      emit("Ga4DebugEventEntity")
    }
  }

  /**
   * A subclass binds event_name at each execution; listeners attach to the whole table, so any
   * write to it reaches this query.
   */
  private inner class FindByEventNameQuery<out T : Any>(
    public val event_name: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Ga4DebugEventEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Ga4DebugEventEntity", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(603071971, """
    |SELECT Ga4DebugEventEntity._ID, Ga4DebugEventEntity.event_name, Ga4DebugEventEntity.event_log, Ga4DebugEventEntity.created_time
    |FROM Ga4DebugEventEntity
    |WHERE event_name LIKE ?
    |ORDER BY created_time DESC
    """.trimMargin(), mapper, 1) {
      // The name is bound as a LIKE pattern, so % and _ in it act as wildcards: passing screen%
      // matches every event name starting with screen.
      bindString(0, event_name)
    }

    override fun toString(): String = "Ga4DebugEventEntity.sq:findByEventName"
  }
}
