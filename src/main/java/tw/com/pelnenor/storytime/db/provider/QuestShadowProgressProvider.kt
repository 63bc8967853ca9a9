/*
 * Keeps one process-wide wrapper around QuestShadowProgressDao so callers can store, look up and
 * clear per-quest shadow progress through a single shared object. Every method passes its
 * arguments unchanged to the DAO, so key handling and overwrite rules are decided there.
 */
package tw.com.pelnenor.storytime.db.provider

import tw.com.pelnenor.storytime.db.QuestShadowProgressDao
import tw.com.pelnenor.storytime.model.local.QuestShadowProgress

class QuestShadowProgressProvider(private val questShadowProgressDao: QuestShadowProgressDao) {

    fun insert(questId: Int, questShadowProgress: QuestShadowProgress) {
        questShadowProgressDao.insert(questId, questShadowProgress)
    }

    fun insertById(questId: Int, questShadowProgress: QuestShadowProgress) {
        questShadowProgressDao.insertById(questId, questShadowProgress)
    }


    fun insertList(list: Map<Int, QuestShadowProgress>) {
        questShadowProgressDao.insertList(list)
    }

    fun findById(questId: Int): QuestShadowProgress? {
        return questShadowProgressDao.findById(questId)
    }

    fun clearAll() {
        questShadowProgressDao.clearAll()
    }

    companion object {

        @Volatile
        private var instance: QuestShadowProgressProvider? = null

        /**
         * Only the DAO passed on the first successful call is kept; later calls return the cached
         * instance and ignore their argument.
         */
        fun getInstance(questShadowProgressDao: QuestShadowProgressDao): QuestShadowProgressProvider =
            instance ?: synchronized(this) {
                instance ?: QuestShadowProgressProvider(questShadowProgressDao).also { instance = it }
            }
    }
}
