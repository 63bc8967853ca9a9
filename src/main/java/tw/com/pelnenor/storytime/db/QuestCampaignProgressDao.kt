/*
 * Persists quest campaign progress in a SQLDelight table as a row id plus the progress object in
 * Gson JSON. The writers choose the row id either from the object's questId or from an explicit
 * argument. Readers decode only the JSON, so the questId inside it is what keys the map that
 * getMap returns. One shared instance comes from getInstance.
 */
package tw.com.pelnenor.storytime.db

import com.google.gson.Gson
import tw.com.pelnenor.storytime.Database
import tw.com.pelnenor.storytime.db.table.BaseSqlDelightDao
import tw.com.pelnenor.storytime.model.local.QuestCampaignProgress

class QuestCampaignProgressDao private constructor(database: Database, objectMapper: Gson) :
    BaseSqlDelightDao(database, objectMapper) {
    companion object {
        @Volatile
        private var instance: QuestCampaignProgressDao? = null

        fun getInstance(database: Database, objectMapper: Gson) =
            instance ?: synchronized(this) {
                instance ?: QuestCampaignProgressDao(database, objectMapper).also { instance = it }
            }
    }

    fun insert(questCampaignProgress: QuestCampaignProgress) {
        database.questCampaignProgressEntityQueries.insert(
            id = questCampaignProgress.questId.toLong(),
            json_data = objectMapper.toJson(questCampaignProgress),
        )
    }

    /**
     * The row id comes from questId, not the object's own questId. The two can therefore disagree,
     * and getMap will then key the entry by the JSON value.
     */
    fun insertById(questId: Int, questCampaignProgress: QuestCampaignProgress) {
        database.questCampaignProgressEntityQueries.insert(
            id = questId.toLong(),
            json_data = objectMapper.toJson(questCampaignProgress),
        )
    }

    /**
     * The map keys are ignored. An entry 5 → progress with questId 7 is stored under id 7.
     */
    fun insertList(list: Map<Int, QuestCampaignProgress>) {
        database.questCampaignProgressEntityQueries.transaction {
            list.forEach {
                database.questCampaignProgressEntityQueries.insert(
                    id = it.value.questId.toLong(),
                    json_data = objectMapper.toJson(it.value),
                )
            }
        }
    }

    /**
     * Returns null when no row matches. SQLDelight throws if more than one row comes back.
     */
    fun findById(questId: Int): QuestCampaignProgress? = database.questCampaignProgressEntityQueries.findById(questId.toLong()) { _, json ->
        objectMapper.fromJson(json, QuestCampaignProgress::class.java)
    }.executeAsOneOrNull()

    /**
     * associateBy keeps the last progress when questIds repeat. The result is a new mutable map,
     * so editing it does not touch the database.
     */
    fun getMap() = database.questCampaignProgressEntityQueries.selectAll { _, json ->
        objectMapper.fromJson(json, QuestCampaignProgress::class.java)
    }.executeAsList().associateBy { it.questId }.toMutableMap()

    fun clearAll() {
        database.questCampaignProgressEntityQueries.clearAllData()
    }
}
