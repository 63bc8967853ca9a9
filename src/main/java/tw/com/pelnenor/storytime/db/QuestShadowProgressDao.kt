/*
 * Stores QuestShadowProgress objects as Gson JSON in the quest_shadow_progress table, through the
 * generated queries. Every write serializes with the shared Gson, and findById deserializes with
 * it. The single instance comes from getInstance.
 */
package tw.com.pelnenor.storytime.db

import com.google.gson.Gson
import tw.com.pelnenor.storytime.Database
import tw.com.pelnenor.storytime.db.table.BaseSqlDelightDao
import tw.com.pelnenor.storytime.model.local.QuestShadowProgress

class QuestShadowProgressDao private constructor(database: Database, objectMapper: Gson) :
    BaseSqlDelightDao(database, objectMapper) {

    /**
     * The quest id is widened to Long. Because the statement is INSERT OR REPLACE, a second call
     * for the same quest replaces the earlier JSON.
     */
    fun insert(questId: Int, questShadowProgress: QuestShadowProgress) {
        database.questShadowProgressEntityQueries.insert(questId.toLong(), objectMapper.toJson(questShadowProgress))
    }

    fun insertById(questId: Int, questShadowProgress: QuestShadowProgress) {
        database.questShadowProgressEntityQueries.insert(questId.toLong(), objectMapper.toJson(questShadowProgress))
    }

    /**
     * Wrapping the loop in one transaction commits all rows together. If one insert throws, the
     * whole batch is rolled back.
     */
    fun insertList(list: Map<Int, QuestShadowProgress>) {
        database.questShadowProgressEntityQueries.transaction {
            for ((key, value) in list) {
                database.questShadowProgressEntityQueries.insert(key.toLong(), objectMapper.toJson(value))
            }
        }
    }

    fun findById(questId: Int): QuestShadowProgress? {
        // The id column is ignored and only the JSON is parsed. executeAsOneOrNull gives null when
        // no row matches and throws if more than one row comes back.
        return database.questShadowProgressEntityQueries.findById(questId.toLong()) { questId: Long, json: String ->
            objectMapper.fromJson(json, QuestShadowProgress::class.java)
        }.executeAsOneOrNull()
    }

    /**
     * Deletes every stored progress row and notifies any live queries on the table.
     */
    fun clearAll() {
        database.questShadowProgressEntityQueries.clearAllData()
    }

    companion object {
        // Static reference to single instance of this class, which will continue to be the only
        // instance used
        @Volatile
        private var INSTANCE: QuestShadowProgressDao? = null

        /**
         * The first call builds the instance under the companion lock, and later calls return it.
         * The database and Gson passed after that point are not used.
         */
        fun getInstance(database: Database, objectMapper: Gson): QuestShadowProgressDao {
            if (INSTANCE == null) {
                synchronized(this) {
                    INSTANCE = INSTANCE ?: QuestShadowProgressDao(database, objectMapper)
                }
            }
            return INSTANCE!!
        }
    }
}
