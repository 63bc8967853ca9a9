/*
 * Keeps downloaded stories in a SQLDelight table. Each whole IncludeStoriesVO is written as Gson
 * JSON next to its id, album id, uri and published-flag columns, and reads rebuild the objects
 * from that JSON alone. A single shared instance is created lazily through getInstance.
 */
package tw.com.pelnenor.storytime.db

import com.google.gson.Gson
import tw.com.pelnenor.storytime.Database
import tw.com.pelnenor.storytime.db.table.BaseSqlDelightDao
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO

class DownloadStoryDao private constructor(database: Database, objectMapper: Gson) :
    BaseSqlDelightDao(database, objectMapper) {
    companion object {
        @Volatile
        private var instance: DownloadStoryDao? = null

        /**
         * Double-checked locking: the volatile field lets callers skip the lock once it is set,
         * and the second null check inside synchronized stops two threads from building two
         * instances. Arguments passed on later calls are ignored.
         */
        fun getInstance(database: Database, objectMapper: Gson) =
            instance ?: synchronized(this) {
                instance ?: DownloadStoryDao(database, objectMapper).also { instance = it }
            }
    }

    fun insertList(list: List<IncludeStoriesVO>?) {
        list ?: return
        // A null id, albumId or uri makes `!!` throw inside the transaction, so rows queued before
        // it in the batch are rolled back with it.
        database.downloadStoryEntityQueries.transaction {
            list.forEach {
                database.downloadStoryEntityQueries.insert(
                    it.id!!.toLong(),
                    it.albumId!!.toLong(),
                    it.uri!!,
                    it.isPublished,
                    objectMapper.toJson(it),
                )
            }
        }
    }

    fun deleteStory(id: Long) {
        database.downloadStoryEntityQueries.delete(id)
    }

    fun getList(): List<IncludeStoriesVO> {
        // The lambda ignores the column values, so only the stored JSON decides what each returned
        // object contains.
        return database.downloadStoryEntityQueries.selectAll { id, albumId, uri, isPublished, obj ->
            objectMapper.fromJson(obj, IncludeStoriesVO::class.java)
        }.executeAsList()
    }

    fun clearAll() {
        database.downloadStoryEntityQueries.clearAllData()
    }
}
