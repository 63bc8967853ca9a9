/*
 * Opens a SQLDelight database over a named SQLite file and shares one helper per process.
 */
package tw.com.pelnenor.storytime.db

import android.content.Context
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import tw.com.pelnenor.storytime.Database

class SQLDelightHelper(val context: Context) {
    private val driver = AndroidSqliteDriver(
        Database.Schema,
        context,
        "storyTimeV1Db"
    )
    val database = Database(driver)

    companion object {
        @Volatile
        private var INSTANCE: SQLDelightHelper? = null
        fun getInstance(context: Context): SQLDelightHelper {
            // Only the first caller's context is used, and the recheck inside the lock stops two
            // racing threads from each opening a driver.
            return INSTANCE ?: synchronized(this) {
                INSTANCE = INSTANCE ?: SQLDelightHelper(context)
                INSTANCE!!
            }
        }
    }
}
