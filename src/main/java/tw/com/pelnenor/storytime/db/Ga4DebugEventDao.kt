/*
 * Records GA4 debug events in a SQLDelight table as an event name, the eventLog map serialised to
 * JSON, and a timestamp. Both finders run a query, then turn each row back into a Ga4DebugEvent by
 * parsing the JSON with a Map<String, String> TypeToken. The other methods add rows, list the
 * stored names or wipe the table. One lazily created instance is shared through getInstance.
 */
package tw.com.pelnenor.storytime.db

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import tw.com.pelnenor.storytime.Database
import tw.com.pelnenor.storytime.db.table.BaseSqlDelightDao
import tw.com.pelnenor.storytime.model.local.Ga4DebugEvent

class Ga4DebugEventDao private constructor(database: Database, objectMapper: Gson) :
    BaseSqlDelightDao(database, objectMapper) {
    companion object {
        @Volatile
        private var instance: Ga4DebugEventDao? = null

        fun getInstance(database: Database, objectMapper: Gson) =
            instance ?: synchronized(this) {
                instance ?: Ga4DebugEventDao(database, objectMapper).also { instance = it }
            }
    }

    /**
     * This is a single write without a transaction, so use insertAll for batches.
     */
    fun insert(event: Ga4DebugEvent) {
        database.ga4DebugEventEntityQueries.insert(
            event.eventName,
            objectMapper.toJson(event.eventLog),
            event.timestamp,
        )
    }

    fun insertAll(list: List<Ga4DebugEvent>) {
        // All rows commit together, and an empty list writes nothing.
        database.ga4DebugEventEntityQueries.transaction {
            list.forEach {
                database.ga4DebugEventEntityQueries.insert(
                    it.eventName,
                    objectMapper.toJson(it.eventLog),
                    it.timestamp,
                )
            }
        }
    }

    fun findLimit100(): List<Ga4DebugEvent> {
        // An anonymous TypeToken subclass keeps the generic String key and value types that
        // erasure would drop from a plain Map class, so Gson builds a Map<String, String>.
        val type = object : TypeToken<Map<String, String>>() {}.type

        return database.ga4DebugEventEntityQueries.selectLimit100().executeAsList()
            .map {
                // The created_time column feeds timestamp, the field that insert wrote into that
                // column.
                Ga4DebugEvent(
                    eventName = it.event_name,
                    eventLog = objectMapper.fromJson(it.event_log, type),
                    timestamp = it.created_time,
                )
            }
    }

    fun findByEventName(eventName: String): List<Ga4DebugEvent> {
        val type = object : TypeToken<Map<String, String>>() {}.type

        // The name is wrapped in %, so if the query matches with LIKE, a search for "play" also
        // finds "story_play_end".
        return database.ga4DebugEventEntityQueries.findByEventName("%$eventName%").executeAsList()
            .map {
                Ga4DebugEvent(
                    eventName = it.event_name,
                    eventLog = objectMapper.fromJson(it.event_log, type),
                    timestamp = it.created_time,
                )
            }
    }

    fun findEventNameList(): List<String> {
        // The query's strings are returned as they are, with no JSON parsing.
        return database.ga4DebugEventEntityQueries.findEventNameList().executeAsList()
    }

    fun clearAll() {
        database.ga4DebugEventEntityQueries.deleteAll()
    }
}
