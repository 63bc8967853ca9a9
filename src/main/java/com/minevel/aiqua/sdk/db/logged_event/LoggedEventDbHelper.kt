/*
 * Keeps one table of logged events: name and timestamp are required, while the parameters text may
 * be null.
 */
package com.minevel.aiqua.sdk.db.logged_event

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** Database of the logged events that in-app preconditions are matched against. */
internal class LoggedEventDbHelper(context: Context) : SQLiteOpenHelper(context, "minevel_logged_event.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE minevel_logged_event (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, timestamp INTEGER NOT NULL, parameters TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version change drops and recreates the table, erasing the logged history that
        // preconditions are matched against.
        db.execSQL("DROP TABLE IF EXISTS minevel_logged_event")
        onCreate(db)
    }
}
