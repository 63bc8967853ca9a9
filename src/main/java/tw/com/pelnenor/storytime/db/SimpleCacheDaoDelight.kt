/*
 * Reads and writes string values in a key-value cache table through SQLDelight queries, with one
 * shared instance per process. Values are stored by upsert together with a parameter and a
 * timestamp and read back by key. They are removed either all at once or for one key when expired.
 */
package tw.com.pelnenor.storytime.db

import com.google.gson.Gson
import timber.log.Timber
import tw.com.pelnenor.storytime.Database
import tw.com.pelnenor.storytime.db.table.BaseSqlDelightDao

class SimpleCacheDaoDelight private constructor(database: Database, objectMapper: Gson) :
    BaseSqlDelightDao(database, objectMapper) {

    fun getCacheValueByKey(key: String): String? {
        // Takes the first matching row, so a key with no row yields null.
        return database.simpleCacheEntityQueries.selectValueByKey(key).executeAsList().firstOrNull()?.cache_value
    }

    fun clearAll(){
        database.simpleCacheEntityQueries.clearAllData()
    }

    fun insertCache(key: String, content: String, param: String?, time: Long): Boolean{
        Timber.d("cacheKey:$key Save:$content, paras:$param, time:$time, isSaved:true")
        database.simpleCacheEntityQueries.upsert(key, param, content, time)
        return true
    }

    fun deleteExpiredCacheWithKey(timeStamp: Long, key: String){
        // The query takes the key first and the timestamp second, the reverse of this method's
        // parameters.
        database.simpleCacheEntityQueries.deleteExpiredDataWithKey(key, timeStamp)
    }

    companion object {
        @Volatile
        private var INSTANCE: SimpleCacheDaoDelight? = null
        fun getInstance(database: Database, objectMapper: Gson): SimpleCacheDaoDelight {
            return INSTANCE ?: synchronized(this) {
                INSTANCE = INSTANCE ?: SimpleCacheDaoDelight(database, objectMapper)
                INSTANCE!!
            }
        }
    }
}
