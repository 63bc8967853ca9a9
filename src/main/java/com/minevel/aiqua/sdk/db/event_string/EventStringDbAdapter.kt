package com.minevel.aiqua.sdk.db.event_string

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import com.minevel.aiqua.sdk.SdkUtils
import org.json.JSONObject

/**
 * SQLite adapter for storing and loading logged event strings from database.
 *
 */
class EventStringDbAdapter private constructor(context: Context) {
    companion object {
        @Volatile
        private var instance: EventStringDbAdapter? = null

        @JvmStatic
        fun getInstance(context: Context) =
            instance ?: synchronized(this) {
                instance ?: EventStringDbAdapter(context).also { instance = it }
            }

        const val EVENT_STRING_COLUMN = "event_string"
    }

    private val dbHelper = EventStringDbHelper(context)
    private var database: SQLiteDatabase? = null

    // Reads all event strings and closes the cursor.
    private fun Cursor.readEventStrings(): Array<String> {
        use {
            try {
                return mutableListOf<String>()
                    .apply {
                        while (moveToNext()) {
                            add(getString(getColumnIndexOrThrow(EVENT_STRING_COLUMN)))
                        }
                    }
                    .toTypedArray()
            } catch (e: IllegalArgumentException) {
                SdkUtils.logException(e, "EventStringDbAdapter", "Column is not found")
            }
            return emptyArray()
        }
    }

    private fun queryEvents(): Cursor? {
        return try {
            database!!.query(
                "minevel_event_string", null, null, null, null,
                null, "timestamp ASC", "101"
            )
        } catch (e: NullPointerException) {
            SdkUtils.logException(e, "EventStringDbAdapter", "DB is closed")
            null
        }
    }

    /**
     * Delete a record in database
     *
     * @param eventString event to be deleted
     * @return number of rows affected
     */
    fun deleteEvent(eventString: String): Int {
        return try {
            database!!.delete(
                "minevel_event_string",
                "$EVENT_STRING_COLUMN == ?", arrayOf(eventString)
            )
        } catch (e: NullPointerException) {
            SdkUtils.logException(e, "EventStringDbAdapter", "DB is closed")
            0 // 0 row
        }
    }

    // Store string to database
    fun insertEvent(event: JSONObject, timestamp: Long): Long {
        val initialValues = ContentValues()
        initialValues.put(EVENT_STRING_COLUMN, event.toString())
        initialValues.put("timestamp", timestamp)
        return try {
            database!!.insert("minevel_event_string", null, initialValues)
        } catch (e: NullPointerException) {
            SdkUtils.logException(e, "EventStringDbAdapter", "DB is closed")
            -1
        }
    }

    /**
     * Deletes all records in database
     *
     * @return number of record deleted
     */
    fun deleteAll(): Int {
        return try {
            database!!.delete("minevel_event_string", null, null)
        } catch (e: NullPointerException) {
            SdkUtils.logException(e, "EventStringDbAdapter", "DB is closed")
            0
        }
    }

    /**
     * Returns the oldest event strings in database.
     *
     * @return array of at most 101 of the oldest event strings in database.
     */
    fun getEventStrings(): Array<String> {
        return queryEvents()?.readEventStrings() ?: emptyArray()
    }

    /**
     * Returns the total number of event strings in database.
     *
     * @return number of event strings.
     */
    val count: Int
        get() = DatabaseUtils.queryNumEntries(database, "minevel_event_string")
            .toInt()

    /**
     * Opens the database connection.
     *
     * @return the [EventStringDbAdapter] instance.
     */
    fun open(): EventStringDbAdapter {
        database = dbHelper.writableDatabase
        return this
    }
}
