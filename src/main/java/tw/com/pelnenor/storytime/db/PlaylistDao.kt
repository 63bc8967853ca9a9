/*
 * Caches playlists in a SQLDelight table. Each NewPlaylistResponse is stored whole as Gson JSON,
 * together with its id, creation and update times and local last-play time as separate columns.
 * getPlaylist rebuilds objects only from the JSON. A single instance is created lazily via
 * getInstance, with later arguments ignored.
 */
package tw.com.pelnenor.storytime.db

import com.google.gson.Gson
import tw.com.pelnenor.storytime.Database
import tw.com.pelnenor.storytime.db.table.BaseSqlDelightDao
import tw.com.pelnenor.storytime.model.response.NewPlaylistResponse

class PlaylistDao private constructor(database: Database, objectMapper: Gson) : BaseSqlDelightDao(database, objectMapper) {

    companion object {
        @Volatile
        private var instance: PlaylistDao? = null
        fun getInstance(database: Database, objectMapper: Gson) =
            instance ?: synchronized(this) {
                instance ?: PlaylistDao(database, objectMapper).also { instance = it }
            }
    }

    /**
     * A null list is skipped. A null id throws at `!!` and rolls back the whole batch.
     */
    fun insertPlaylist(list: List<NewPlaylistResponse>?) {
        list ?: return
        database.playlistEntityQueries.transaction {
            list.forEach {
                database.playlistEntityQueries.insert(
                    id = it.id!!.toLong(),
                    json_data = objectMapper.toJson(it),
                    created_time = it.createDateTs,
                    updated_time = it.updateDateTs,
                    last_play_time = it.localLastPlayTime?.value,
                )
            }
        }
    }

    fun deletePlaylist(id: Long) {
        database.playlistEntityQueries.delete(id)
    }

    /**
     * This writes the same columns as insertPlaylist, but without a transaction. Keep the two
     * mappings in step, or rows written by one path will differ from the other.
     */
    fun insertSinglePlaylist(list: NewPlaylistResponse) {
        database.playlistEntityQueries.insert(
            id = list.id!!.toLong(),
            json_data = objectMapper.toJson(list),
            created_time = list.createDateTs,
            updated_time = list.updateDateTs,
            last_play_time = list.localLastPlayTime?.value,
        )
    }

    fun getPlaylist(): List<NewPlaylistResponse> {
        // Only the JSON column is read; the timestamp columns are ignored here.
        return database.playlistEntityQueries.selectAll { id, obj, create_ts, update_ts, lastPlayTime ->
            objectMapper.fromJson(obj, NewPlaylistResponse::class.java)
        }.executeAsList()
    }

    fun clearAll() {
        database.playlistEntityQueries.clearAllData()
    }
}
