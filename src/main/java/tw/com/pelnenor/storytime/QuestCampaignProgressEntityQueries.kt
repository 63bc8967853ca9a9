/*
 * Reads and writes rows of the quest_campaign_progress table through a SqlDriver, keyed by a Long
 * id with a nullable JSON text column. Reads return Query objects that run their SQL only when
 * executed, and mapper overloads let callers build any type from the two columns. Each write
 * executes its statement, then calls notifyQueries with the table name, so every Query listening
 * on that table is told to re-run.
 */
package tw.com.pelnenor.storytime

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class QuestCampaignProgressEntityQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Column 0 is asserted non-null, so a row with a null id would throw here, while column 1 passes
   * through as a nullable String.
   */
  public fun <T: Any> selectAll(mapper: (
    id: Long,
    json_data: String?,
  ) -> T): Query<T> = Query(555064219, arrayOf("quest_campaign_progress"), driver,
      "QuestCampaignProgressEntity.sq", "selectAll", """
      |SELECT quest_campaign_progress.id, quest_campaign_progress.json_data
      |FROM quest_campaign_progress
      """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)
    )
  }

  public fun selectAll(): Query<Quest_campaign_progress> = selectAll { id, json_data ->
    Quest_campaign_progress(
      id,
      json_data
    )
  }

  public fun <T: Any> findById(id: Long, mapper: (
    id: Long,
    json_data: String?,
  ) -> T): Query<T> = FindByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)
    )
  }

  /**
   * The row id is named id_ because the parameter id would otherwise shadow it inside the lambda.
   */
  public fun findById(id: Long): Query<Quest_campaign_progress> = findById(id) { id_, json_data ->
    Quest_campaign_progress(
      id_,
      json_data
    )
  }

  /**
   * EXISTS always yields exactly one row holding 0 or 1, so the non-null assertion holds even when
   * no row matches.
   */
  public fun existKey(id: Long): Query<Boolean> = ExistKeyQuery(id) { cursor ->
    cursor.getBoolean(0)!!
  }

  /**
   * OR REPLACE makes this an upsert, so an insert with an id that already exists overwrites that
   * row's json_data.
   */
  public fun insert(id: Long?, json_data: String?) {
    driver.execute(-1186022941,
        """INSERT OR REPLACE INTO quest_campaign_progress
        |(id, json_data)
        |VALUES (?, ?)""".trimMargin(), 2) {
          bindLong(0, id)
          bindString(1, json_data)
        }
    // Notifying only after execute means listeners re-query once the change is already visible.
    notifyQueries(-1186022941) { emit ->
      emit("quest_campaign_progress")
    }
  }

  /**
   * Deleting an absent id changes nothing, but listeners are still notified.
   */
  public fun delete(id: Long) {
    driver.execute(-1337688875,
        """DELETE FROM quest_campaign_progress WHERE id = ?""", 1) {
          bindLong(0, id)
        }
    notifyQueries(-1337688875) { emit ->
      emit("quest_campaign_progress")
    }
  }

  public fun clearAllData() {
    // The parameter count is 0 and no binder is passed, because the statement has no placeholders.
    driver.execute(2134717832, """DELETE FROM quest_campaign_progress""", 0)
    notifyQueries(2134717832) { emit ->
      emit("quest_campaign_progress")
    }
  }

  private inner class FindByIdQuery<out T: Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listening on the table name lets any insert, delete or clear in this class trigger a re-run
     * of this lookup.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("quest_campaign_progress", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("quest_campaign_progress", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1471747541, """
        |SELECT quest_campaign_progress.id, quest_campaign_progress.json_data
        |FROM quest_campaign_progress
        |WHERE id = ?
        """.trimMargin(), mapper, 1) {
      // Index 0 binds the single placeholder in WHERE id = ?.
      bindLong(0, id)
    }

    override fun toString(): String = "QuestCampaignProgressEntity.sq:findById"
  }

  private inner class ExistKeyQuery<out T: Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("quest_campaign_progress", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("quest_campaign_progress", listener = listener)
    }

    /**
     * Uses the same listener wiring as FindByIdQuery, so the Boolean result stays current after
     * each write.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(28743826,
        """SELECT EXISTS(SELECT 1 FROM quest_campaign_progress WHERE id = ?)""", mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "QuestCampaignProgressEntity.sq:existKey"
  }
}
