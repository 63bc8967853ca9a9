/*
 * Keeps one table of serialized event strings, each with an auto-increment id and an insert
 * timestamp.
 */
package com.minevel.aiqua.sdk.db.event_string

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** Database of the event strings waiting to be sent. */
internal class EventStringDbHelper(context: Context) : SQLiteOpenHelper(context, "minevel_event_string.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE minevel_event_string (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_string TEXT NOT NULL, timestamp INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version change drops the table instead of migrating it, so every queued event is
        // lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS minevel_event_string")
        onCreate(db)
    }
}
