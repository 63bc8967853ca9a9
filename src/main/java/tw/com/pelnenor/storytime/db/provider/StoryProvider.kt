/*
 * Keeps local playlist and download records in step with playlists fetched from the network, and
 * moves older stored data into the database. A fetch is merged with stored play times, written to
 * the playlist DAO, sorted by the mode in AppConfig, and then used to reorder the saved download
 * list. Two migrations copy a playlist held in AppConfig and a JSON download list held in the
 * cache into DAOs. Each migration then blanks its source, so a rerun does nothing.
 */
package tw.com.pelnenor.storytime.db.provider

import android.content.Context
import android.text.TextUtils
import java.util.Date
import timber.log.Timber
import tw.com.pelnenor.storytime.api.core.RestApi
import tw.com.pelnenor.storytime.db.DownloadStoryDao
import tw.com.pelnenor.storytime.db.PlaylistDao
import tw.com.pelnenor.storytime.di.DownloadDBDataProvider
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.local.SimplePlaylistVO
import tw.com.pelnenor.storytime.model.response.AllPlaylistResponse
import tw.com.pelnenor.storytime.model.response.NewPlaylistResponse
import tw.com.pelnenor.storytime.presenter.StoryLibraryFragmentPresenter

class StoryProvider(
    val appConfig: AppConfig,
    val playlistDao: PlaylistDao,
    val downloadStoryDao: DownloadStoryDao,
    val cacheProvider: ICacheProvide,
    val context: Context
) {

    companion object {
        @Volatile
        private var INSTANCE: StoryProvider? = null

        fun getInstance(
            context: Context,
            appConfig: AppConfig,
            playlistDao: PlaylistDao,
            downloadStoryDao: DownloadStoryDao,
            cacheProvider: ICacheProvide
        ): StoryProvider {
            // Only the first call's arguments are kept, and later calls return the existing
            // instance.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: StoryProvider(appConfig, playlistDao, downloadStoryDao, cacheProvider, context)
                    .also { INSTANCE = it }
            }
        }
    }

    fun saveFetchedStory(playlistResponse: AllPlaylistResponse): List<NewPlaylistResponse>? {
        var newPlaylist = playlistResponse.data
        if (!newPlaylist.isNullOrEmpty()) {
            // This must run before sorting, because the SORT_RECORD mode ignores the list it is
            // passed and reads these rows back from the DAO.
            playlistDao.insertPlaylist(refreshCurrentPlaylist(newPlaylist))

            // 因為要考量點選收聽紀錄的排序，所以在更新play list的localLastPlayTime之後再排序
            newPlaylist = refreshSortedPlaylist(newPlaylist)

            refreshDownloadPlaylistSorting(newPlaylist)
        }
        return newPlaylist
    }

    /**
     * Carries each stored playlist's local play time onto the network entry with the same id.
     * Unmatched entries pass through unchanged, and an empty store returns the network list as is.
     * For example, a stored id 7 with time 500 turns network id 7 into its updateLastPlayTime(500)
     * result.
     */
    private fun refreshCurrentPlaylist(networkPlayList: List<NewPlaylistResponse>)
            : List<NewPlaylistResponse> {
        val currentPlaylist = getCurrentPlaylistFromDb()
        if (currentPlaylist.isEmpty()) return networkPlayList

        return networkPlayList.map { networkPlaylist ->
            val currentPlaylistIndex = currentPlaylist.find { it.id == networkPlaylist.id }
            if (currentPlaylistIndex != null) {
                networkPlaylist.updateLastPlayTime(
                    currentPlaylistIndex.localLastPlayTime?.value
                )
            } else {
                networkPlaylist
            }
        }
    }

    private fun refreshSortedPlaylist(originPlaylist: List<NewPlaylistResponse>)
            : List<NewPlaylistResponse> {
        return sortPlaylist(
            appConfig.getCurrentSorting(),
            originPlaylist
        )
    }

    /**
     * Rebuilds the saved download map so downloads follow the sorted playlist order, then appends
     * downloads that are missing from it in their stored order. For example, sorted ids 3,1,2 and
     * downloads 1,5,3 give 3,1,5. Download ids are strings, so playlist ids are compared through
     * toString.
     */
    private fun refreshDownloadPlaylistSorting(sortedPlaylist: List<NewPlaylistResponse>) {
        val downloadPlaylistMap =
            DownloadDBDataProvider.getPlaylistDownloadList(context)
        val downloadPlaylistList = downloadPlaylistMap.values.toList()
        if (sortedPlaylist.isNotEmpty() || downloadPlaylistList.isNotEmpty()) {
            val sortedDownloadList = arrayListOf<SimplePlaylistVO>()
            sortedPlaylist.map { playlist ->
                downloadPlaylistList.singleOrNull { download -> download.id == playlist.id.toString() }
                    ?.let {
                        sortedDownloadList.add(it)
                    }
            }
            val differenceDownloadList = arrayListOf<SimplePlaylistVO>()
            if (downloadPlaylistList.size > sortedDownloadList.size) {
                differenceDownloadList.addAll(sortedDownloadList)
                downloadPlaylistList.forEach { download ->
                    if (sortedDownloadList.none { sorted -> download.id == sorted.id }) {
                        differenceDownloadList.add(download)
                    }
                }
            } else {
                differenceDownloadList.addAll(sortedDownloadList)
            }
            if (differenceDownloadList.isNotEmpty()) {
                // Downloads with a null id are dropped, and a duplicate id keeps its last entry.
                // The cast relies on associateBy building a LinkedHashMap, which preserves this
                // order.
                val finalList = differenceDownloadList.filter { it.id != null }
                    .associateBy { requireNotNull(it.id) } as LinkedHashMap<String, SimplePlaylistVO>
                DownloadDBDataProvider.savePlaylistDownloadList(
                    context,
                    finalList
                )
            }
        }
    }

    /**
     * Returns an empty list for empty input and for any sorting value outside the four handled
     * modes. SORT_ADD reverses the input and SORT_UPDATE puts the largest updateDateTs first.
     * SORT_RECORD discards the input and uses the DAO's stored list.
     */
    private fun sortPlaylist(
        sortingType: Int,
        playlist: List<NewPlaylistResponse>
    ): List<NewPlaylistResponse> {
        val sortedPlaylist = arrayListOf<NewPlaylistResponse>()
        if (playlist.isNotEmpty()) {
            when (sortingType) {
                StoryLibraryFragmentPresenter.Sorting.SORT_DEFAULT.value -> {
                    sortedPlaylist.addAll(playlist)
                }

                StoryLibraryFragmentPresenter.Sorting.SORT_ADD.value -> {
                    sortedPlaylist.addAll(playlist.reversed())
                }

                StoryLibraryFragmentPresenter.Sorting.SORT_RECORD.value -> {
                    sortedPlaylist.addAll(getCurrentPlaylistFromDb())
                }

                StoryLibraryFragmentPresenter.Sorting.SORT_UPDATE.value -> {
                    sortedPlaylist.addAll(playlist.sortedByDescending { it.updateDateTs })
                }
            }
        }
        return sortedPlaylist
    }

    /**
     * Gives each playlist that lacks a play time a synthetic one, spaced 100 ms apart and falling
     * with position, so earlier entries get later times. For example, at now = 10000 index 0 gets
     * 10000 and index 2 gets 9800.
     */
    fun runPlaylistMigration(now: Date) {
        Timber.d("runPlaylistMigration")
        val currentPlaylist = AppConfig.getCurrentPlayList()
        if (!currentPlaylist.isNullOrEmpty()) {
            val initPlaylist = currentPlaylist.mapIndexed { index, playlist ->
                if (playlist.localLastPlayTime == null) {
                    playlist.updateLastPlayTime(now.time - index * 100)
                } else {
                    playlist
                }
            }
            playlistDao.insertPlaylist(initPlaylist)

            Timber.d("Reset AppConfig.currentPlaylist.")
            // Clearing the source after the insert means a later call finds nothing and skips the
            // migration.
            AppConfig.setCurrentPlayList("")
        }
    }

    fun runDownloadStoryMigration() {
        Timber.d("runDownloadStoryMigration")
        val downloadString = cacheProvider.getCacheString("key_download")
        Timber.d("cached download story string = $downloadString")
        if (TextUtils.isEmpty(downloadString)) return

        // The cached value is parsed as a JSON array, and malformed JSON makes Gson throw before
        // anything is inserted or cleared.
        val downloadList = RestApi.gson.fromJson(
            downloadString,
            Array<IncludeStoriesVO>::class.java
        ).toList()
        downloadStoryDao.insertList(downloadList)

        Timber.d("Reset CacheProvider.KEY_DOWNLOAD to empty string.")
        cacheProvider.setCache("key_download", "")
    }

    private fun getCurrentPlaylistFromDb(): List<NewPlaylistResponse> {
        return playlistDao.getPlaylist()
    }
}
