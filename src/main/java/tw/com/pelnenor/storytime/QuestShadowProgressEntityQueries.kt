/*
 * Wraps the quest_shadow_progress table, whose rows hold an id and a JSON string. selectAll and
 * findById return Query objects that run their SQL only when executed. They take a caller mapper,
 * or fall back to Quest_shadow_progress. insert and clearAllData write through the driver, then
 * notify listeners registered under the table name, so live queries on that table run again. All
 * members share the driver from TransacterImpl.
 */
package tw.com.pelnenor.storytime

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class QuestShadowProgressEntityQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Column 0 is read as id and column 1 as json_data, and the !! asserts that neither is null. The
   * mapper picks the result type, so a caller can turn the JSON straight into its own model.
   */
  public fun <T : Any> selectAll(mapper: (id: Long, json_data: String) -> T): Query<T> =
      Query(454595211, arrayOf("quest_shadow_progress"), driver, "QuestShadowProgressEntity.sq",
      "selectAll",
      """
      |SELECT quest_shadow_progress.id, quest_shadow_progress.json_data
      |FROM quest_shadow_progress
      """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!
    )
  }

  /**
   * Default mapping that packs each row into the plain data class.
   */
  public fun selectAll(): Query<Quest_shadow_progress> = selectAll { id, json_data ->
    Quest_shadow_progress(
      id,
      json_data
    )
  }

  /**
   * The id is stored on the query object and bound again on every execution, so a re-run after a
   * notification uses the same id.
   */
  public fun <T : Any> findById(id: Long, mapper: (id: Long, json_data: String) -> T): Query<T> =
      FindByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!
    )
  }

  /**
   * The lambda parameter is named id_ because id already names the function argument.
   */
  public fun findById(id: Long): Query<Quest_shadow_progress> = findById(id) { id_, json_data ->
    Quest_shadow_progress(
      id_,
      json_data
    )
  }

  /**
   * INSERT OR REPLACE means a second insert with an existing id overwrites that row rather than
   * failing. A null id is bound as SQL NULL.
   */
  public fun insert(id: Long?, json_data: String) {
    driver.execute(56142067,
        """
        |INSERT OR REPLACE INTO quest_shadow_progress
        |(id, json_data)
        |VALUES (?, ?)
        """.trimMargin(), 2) {
          bindLong(0, id)
          bindString(1, json_data)
        }
    // Notification comes after the write, so observers that re-query see the new row.
    notifyQueries(56142067) { emit ->
      emit("quest_shadow_progress")
    }
  }

  /**
   * Removes every row without a WHERE clause, then notifies the same table so observing queries
   * re-run and see it empty.
   */
  public fun clearAllData() {
    driver.execute(-1640261480, """DELETE FROM quest_shadow_progress""", 0)
    notifyQueries(-1640261480) { emit ->
      emit("quest_shadow_progress")
    }
  }

  /**
   * Inner class, so it uses the outer driver. Listeners are keyed by table name, which means any
   * write to the table wakes them, whatever id was written.
   */
  private inner class FindByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("quest_shadow_progress", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("quest_shadow_progress", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1191411941,
        """
        |SELECT quest_shadow_progress.id, quest_shadow_progress.json_data
        |FROM quest_shadow_progress
        |WHERE id = ?
        """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "QuestShadowProgressEntity.sq:findById"
  }
}
