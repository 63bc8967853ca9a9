/*
 * Passes debug analytics events straight through to a DAO and adds only a lazily created
 * process-wide instance. Callers can insert one event or a list, read events back, filter them by
 * event name, list the event names and wipe the store.
 */
package tw.com.pelnenor.storytime.db.provider

import tw.com.pelnenor.storytime.db.Ga4DebugEventDao
import tw.com.pelnenor.storytime.model.local.Ga4DebugEvent

class Ga4DebugEventProvider(private val ga4DebugEventDao: Ga4DebugEventDao) {
    companion object {
        @Volatile
        private var INSTANCE: Ga4DebugEventProvider? = null

        fun getInstance(ga4DebugEventDao: Ga4DebugEventDao): Ga4DebugEventProvider {
            // Once an instance exists, later calls ignore the DAO they pass and return the first
            // instance.
            return INSTANCE ?: synchronized(this) {
                INSTANCE = INSTANCE ?: Ga4DebugEventProvider(ga4DebugEventDao)
                INSTANCE!!
            }
        }
    }

    fun insert(event: Ga4DebugEvent) {
        ga4DebugEventDao.insert(event)
    }

    fun insertAll(list: List<Ga4DebugEvent>) {
        ga4DebugEventDao.insertAll(list)
    }

    fun findLimit100(): List<Ga4DebugEvent> {
        return ga4DebugEventDao.findLimit100()
    }

    fun findByEventName(eventName: String): List<Ga4DebugEvent> {
        return ga4DebugEventDao.findByEventName(eventName)
    }

    fun findEventNameList(): List<String> {
        return ga4DebugEventDao.findEventNameList()
    }

    fun clearAll() {
        ga4DebugEventDao.clearAll()
    }
}
