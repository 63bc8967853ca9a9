/*
 * Stores LoggedEvent rows (name, timestamp, parameters string) in the minevel_logged_event SQLite
 * table behind one shared instance. open() has to be called before any other method. Until then
 * database is null, and each operation catches the NullPointerException, logs it, and returns -1,
 * 0, null or an empty array instead of throwing. Reads go through a cursor extension that closes
 * the cursor and turns a missing column into an empty result. Retention comes from deleteExpired,
 * which removes rows more than 24 hours old, and trimToLimit, which caps the table by timestamp.
 */
package com.minevel.aiqua.sdk.db.logged_event

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.minevel.aiqua.sdk.SdkUtils
import com.minevel.aiqua.sdk.model.LoggedEvent

/**
 * A SQLite adapter for save logged events to database to perform CRUD operations.
 *
 */
class LoggedEventDbAdapter private constructor(context: Context) {
    companion object {
        @Volatile
        private var instance: LoggedEventDbAdapter? = null

        @JvmStatic
        fun getInstance(context: Context) =
            instance ?: synchronized(this) {
                // The second null check inside the lock stops two racing threads from each
                // creating an adapter, and only the first caller's context builds the helper.
                instance ?: LoggedEventDbAdapter(context).also { instance = it }
            }
    }

    private val dbHelper = LoggedEventDbHelper(context)
    private var database: SQLiteDatabase? = null

    /**
     * Inserts a logged event to database.
     *
     * @param loggedEvent the event to be inserted to database.
     * @return the row ID of the inserted event, or -1 on failure.
     */
    fun insertEvent(loggedEvent: LoggedEvent): Long {
        val initialValues = ContentValues()
        initialValues.put("name", loggedEvent.name)
        initialValues.put("timestamp", loggedEvent.timestamp)
        // A null parameters value is stored as SQL NULL, not as a string.
        initialValues.put("parameters", loggedEvent.parameters?.toString())
        return try {
            database!!.insert("minevel_logged_event", null, initialValues)
        } catch (e: NullPointerException) {
            SdkUtils.logException(e, "LoggedEventDbAdapter", "DB is closed")
            -1
        }
    }

    /**
     * The bound is inclusive, so a row whose timestamp equals the argument is returned. No ORDER
     * BY is given, so rows come back in whatever order SQLite yields.
     */
    fun getEventsSince(timestamp: Long): Array<LoggedEvent> =
        try {
            database!!.query(
                "minevel_logged_event", null, "timestamp >= ?",
                arrayOf(timestamp.toString()), null, null, null, null
            )?.readLoggedEvents() ?: emptyArray()
        } catch (e: NullPointerException) {
            SdkUtils.logException(e, "LoggedEventDbAdapter", "DB is closed")
            emptyArray()
        }

    // Reads all logged events and closes the cursor.
    private fun Cursor.readLoggedEvents(): Array<LoggedEvent> {
        use {
            try {
                // If any column is missing, the rows read so far are dropped and the empty array
                // below is returned.
                return mutableListOf<LoggedEvent>()
                    .apply {
                        while (moveToNext()) {
                            val name = getString(getColumnIndexOrThrow("name"))
                            val timestamp = getLong(getColumnIndexOrThrow("timestamp"))
                            val parameters = getString(getColumnIndexOrThrow("parameters"))
                            add(LoggedEvent(name, timestamp, parameters))
                        }
                    }
                    .toTypedArray()
            } catch (e: IllegalArgumentException) {
                SdkUtils.logException(e, "LoggedEventDbAdapter", "Column is not found")
            }
            return emptyArray()
        }
    }

    fun deleteAll(): Int = deleteRows(null, null)

    // Deletes events older than one day.
    fun deleteExpired(): Int = deleteRows(
        "timestamp < ?",
        arrayOf((System.currentTimeMillis() - 86400000).toString())
    )

    // Keeps only the latest 200 events.
    fun trimToLimit(): Int {
        // Fetches the 201 newest rows. When all 201 exist, the last row in descending order is the
        // 201st newest, and deleting timestamp < cutoff + 1 removes it and every older row. For
        // example, a 201st newest row at 5000 deletes everything below 5001, and any of the newest
        // 200 that also have timestamp 5000 are deleted with it.
        return queryLatest(201)?.use { cursor ->
            try {
                if (cursor.count <= 200) return@use 0
                cursor.moveToLast()
                val cutoff = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"))
                return@use deleteRows("timestamp < ?", arrayOf((cutoff + 1).toString()))
            } catch (e: IllegalArgumentException) {
                SdkUtils.logException(e, "LoggedEventDbAdapter", "Column is not found")
            }
            0
        } ?: 0
    }

    /**
     * Used by deleteAll, deleteExpired and trimToLimit. It returns the number of rows deleted, or
     * 0 when open() has not been called.
     */
    private fun deleteRows(selection: String?, selectionArgs: Array<String>?): Int {
        return try {
            database!!.delete("minevel_logged_event", selection, selectionArgs)
        } catch (e: NullPointerException) {
            SdkUtils.logException(e, "LoggedEventDbAdapter", "DB is closed")
            0
        }
    }

    private fun queryLatest(limit: Int): Cursor? {
        return try {
            database!!.query(
                "minevel_logged_event", null, null, null, null,
                null, "timestamp DESC", limit.toString()
            )
        } catch (e: NullPointerException) {
            SdkUtils.logException(e, "LoggedEventDbAdapter", "DB is closed")
            null
        }
    }

    /**
     * Opens the database connection.
     *
     * @return the [LoggedEventDbAdapter] instance.
     */
    fun open(): LoggedEventDbAdapter {
        database = dbHelper.writableDatabase
        return this
    }
}
