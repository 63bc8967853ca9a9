/*
 * Wraps a DAO that holds quest campaign progress under integer ids and adds only a lazily created
 * process-wide instance. Records can be stored singly, under an explicit id, or as a whole map.
 * They can be looked up by id as a nullable result, listed as a mutable map, or cleared.
 */
package tw.com.pelnenor.storytime.db.provider

import tw.com.pelnenor.storytime.db.QuestCampaignProgressDao
import tw.com.pelnenor.storytime.model.local.QuestCampaignProgress

class QuestCampaignProgressProvider(private val questCampaignProgressDao: QuestCampaignProgressDao) {
    companion object {
        @Volatile
        private var INSTANCE: QuestCampaignProgressProvider? = null

        fun getInstance(questCampaignProgressDao: QuestCampaignProgressDao): QuestCampaignProgressProvider {
            // Only the first DAO passed is kept, and the arguments of later calls are ignored.
            return INSTANCE ?: synchronized(this) {
                INSTANCE = INSTANCE ?: QuestCampaignProgressProvider(questCampaignProgressDao)
                INSTANCE!!
            }
        }
    }

    fun insert(questCampaignProgress: QuestCampaignProgress) {
        questCampaignProgressDao.insert(questCampaignProgress)
    }

    fun insertById(questId: Int, questCampaignProgress: QuestCampaignProgress) {
        questCampaignProgressDao.insertById(questId, questCampaignProgress)
    }

    /**
     * Takes a map keyed by Int, the same shape that findAll returns.
     */
    fun insertList(list: Map<Int, QuestCampaignProgress>) {
        questCampaignProgressDao.insertList(list)
    }

    fun findById(questId: Int): QuestCampaignProgress? {
        return questCampaignProgressDao.findById(questId)
    }

    fun findAll(): MutableMap<Int, QuestCampaignProgress> {
        return questCampaignProgressDao.getMap()
    }

    fun clearAll() {
        questCampaignProgressDao.clearAll()
    }
}
