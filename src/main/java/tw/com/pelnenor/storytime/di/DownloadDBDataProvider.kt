/*
 * Keeps the device's offline-download bookkeeping in two stores. The list of downloaded stories
 * lives in the SQLDelight database through DownloadStoryDao, and saving it also refreshes
 * DownloadService's cached copy. Playlist and album maps are stored as Gson JSON strings in
 * CacheProvider under fixed keys. Each playlist operation follows the same pattern: read the whole
 * map, change it in memory, then write the whole map back. syncPlaylist and deleteStoryInPlaylist
 * prune playlists so they hold only story ids that are still present, and they drop any playlist
 * left with no ids.
 */
package tw.com.pelnenor.storytime.di

import android.app.DownloadManager
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import tw.com.pelnenor.storytime.api.core.RestApi
import tw.com.pelnenor.storytime.db.DownloadStoryDao
import tw.com.pelnenor.storytime.db.SQLDelightHelper
import tw.com.pelnenor.storytime.db.SimpleCacheDaoDelight
import tw.com.pelnenor.storytime.db.provider.CacheProvider
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.local.SimplePlaylistVO
import tw.com.pelnenor.storytime.model.response.NewStoryResponse
import tw.com.pelnenor.storytime.util.helper.DownloadService

//ดดดดดดดดดดดดดดดดดดดดดดดดدDownload.db.Cache Dataดดดดดดดดดดดดดดดดดดดดดดดดดดดดดดดดดดดดด

object DownloadDBDataProvider {

    fun replacePlaylistData(
        context: Context,
        playlistId: String,
        playlistTitle: String?,
        images: List<String>?,
        storyIdList: List<Int>) {
        // An empty id list returns early, so it never overwrites or removes a stored playlist.
        if (storyIdList.isEmpty()) {
            return
        }

        val downloadStoryList = getPlaylistDownloadList(context)
        val playlist = convertToSimplePlaylist(playlistId, playlistTitle, images, storyIdList)
        // Replaces the title, images and ids in full, unlike addPlaylistData, which merges ids.
        downloadStoryList[playlistId] = playlist

        savePlaylistDownloadList(context, downloadStoryList)
    }

    fun addPlaylistData(
        context: Context,
        playlistId: String,
        playlistTitle: String?,
        images: List<String>?,
        storyIdList: List<Int>
    ) {
        if (storyIdList.isEmpty()) {
            return
        }

        val downloadStoryList = getPlaylistDownloadList(context)
        // For an existing playlist, only the ids change and the stored title and images are kept.
        // For example, stored [1, 2] merged with [2, 3] becomes [1, 2, 3]: order is kept and
        // duplicates are skipped.
        if (downloadStoryList.containsKey(playlistId)) {
            val playlistVO = downloadStoryList[playlistId]!!
            val mutableStoryIds = playlistVO.storyIdList as MutableList<Int>
            storyIdList.forEach {

                if(!mutableStoryIds.contains(it)){
                    mutableStoryIds.add(it)
                }
            }

            playlistVO.storyIdList = mutableStoryIds
            downloadStoryList[playlistId] = playlistVO
        } else {
            val playlistVO = convertToSimplePlaylist(playlistId, playlistTitle, images, storyIdList)
            downloadStoryList[playlistId] = playlistVO
        }

        savePlaylistDownloadList(context, downloadStoryList)
    }

    /**
     * Recomputes isPublished for every downloaded story: a story is published unless its id is in
     * unPublishedIDs. With ids [5, 7] and unPublishedIDs [7], story 5 becomes published and story
     * 7 unpublished. An empty stored list still saves an empty list.
     */
    fun refreshStoryStatus(context: Context, unPublishedIDs: List<Int>) {
        val oldList = getDownloadStoryList(context)
        val newList = mutableListOf<IncludeStoriesVO>()
        if (!oldList.isNullOrEmpty()) {
            oldList.forEach {
                val isPublished = !unPublishedIDs.contains(it.id)
                val storyVO = it.updateIsPublished(isPublished)
                newList.add(storyVO)
            }
        }

        saveDownloadStoryList(context, newList)
    }

    private fun convertToSimplePlaylist(
        playlistId: String,
        playlistTitle: String?,
        images: List<String>?,
        storyIdList: List<Int>
    ): SimplePlaylistVO {
        val simplePlaylistVO = SimplePlaylistVO()
        simplePlaylistVO.id = playlistId
        simplePlaylistVO.title = playlistTitle
        val playlistImages = mutableListOf<String>()
        // A null or empty images argument becomes an empty list, so the stored playlist never has
        // null images.
        if (!images.isNullOrEmpty()) {
            playlistImages.addAll(images)
        }
        simplePlaylistVO.images = playlistImages
        simplePlaylistVO.storyIdList = storyIdList
        return simplePlaylistVO
    }

    /**
     * Returns the ids of online stories that are also downloaded, in the order of the online list.
     * It returns an empty list if either list is null or empty. An id repeated in the online list
     * is returned once per repeat.
     */
    fun getSyncLocalStoriesId(context: Context, onlineStoryList: List<NewStoryResponse>?) : List<Int> {
        val downloadStoryList = getDownloadStoryList(context)
        val localStoryIds = mutableListOf<Int>()
        if (!onlineStoryList.isNullOrEmpty() && !downloadStoryList.isNullOrEmpty()) {
            onlineStoryList.forEach { newStoryVO ->
                val findStory = downloadStoryList.firstOrNull { it.id == newStoryVO.id }
                if (findStory != null) {
                    findStory.id?.let { localStoryIds.add(it) }
                }
            }
        }
        return localStoryIds
    }


    /**
     * Same matching as getSyncLocalStoriesId, but for IncludeStoriesVO input, which cannot be null
     * here.
     */
    fun getSyncLocalList(context: Context, onlineStoryList: List<IncludeStoriesVO>) : List<Int> {
        val downloadStoryList = getDownloadStoryList(context)
        val localStoryIds = mutableListOf<Int>()
        if (onlineStoryList.isNotEmpty() && !downloadStoryList.isNullOrEmpty()) {
            onlineStoryList.forEach { newStoryVO ->
                val findStory = downloadStoryList.firstOrNull { it.id == newStoryVO.id }
                if (findStory != null) {
                    findStory.id?.let { localStoryIds.add(it) }
                }
            }
        }
        return localStoryIds
    }

    fun getDownloadStoryList(context: Context): List<IncludeStoriesVO> {
        val db = SQLDelightHelper.getInstance(context).database
        val downloadStoryDao = DownloadStoryDao.getInstance(db, RestApi.gson)
        return downloadStoryDao.getList()
    }

    /**
     * The DAO write comes first and the DownloadService cache is then set from the same list, so
     * both hold the same story list.
     */
    fun saveDownloadStoryList(context: Context, list: List<IncludeStoriesVO>) {
        val db = SQLDelightHelper.getInstance(context).database
        val downloadStoryDao = DownloadStoryDao.getInstance(db,  RestApi.gson)
        downloadStoryDao.insertList(list)

        // Update the cached DownloadStoryList
        DownloadService.getInstance(context).saveCacheDownloadStoryList(list)
        Timber.tag("DB").d("saveCacheDownloadStoryList")
    }

    /**
     * A missing or blank cache entry yields an empty map rather than null.
     */
    fun getAlbumDownloadList(context: Context): LinkedHashMap<String, List<IncludeStoriesVO>> {
        var albumList = LinkedHashMap<String, List<IncludeStoriesVO>>()
        val cacheProvider = CacheProvider.getInstance(context, getCacheDao(context))
        val albumJson = cacheProvider.getCacheString("key_album_download")
        if (!albumJson.isNullOrBlank()) {
            val gson = Gson()
            // The reified fromJson below passes the full generic type to Gson, so values come back
            // as List<IncludeStoriesVO>.
            albumList = gson.fromJson(albumJson)
        }

        return albumList
    }

    private fun getCacheDao(context: Context): SimpleCacheDaoDelight {
        val db = SQLDelightHelper.getInstance(context).database
        return SimpleCacheDaoDelight.getInstance(db, RestApi.gson)
    }

    fun saveAlbumDownloadList(context: Context, map: LinkedHashMap<String, List<IncludeStoriesVO>>) {
        val cacheProvider = CacheProvider.getInstance(context, getCacheDao(context))
        val gson = Gson()
        cacheProvider.setCache("key_album_download", gson.toJson(map))
    }

    fun getPlaylistDownloadList(context: Context) : LinkedHashMap<String, SimplePlaylistVO>{
        var playlistList = LinkedHashMap<String, SimplePlaylistVO>()
        val cacheProvider = CacheProvider.getInstance(context, getCacheDao(context))
        val playlistJson = cacheProvider.getCacheString("key_playlist_download")
        if (!playlistJson.isNullOrBlank()) {
            val gson = Gson()
            playlistList = gson.fromJson(playlistJson)
        }

        return playlistList
    }

    fun savePlaylistDownloadList(context: Context, map: LinkedHashMap<String, SimplePlaylistVO>) {
        val cacheProvider = CacheProvider.getInstance(context, getCacheDao(context))
        val gson = Gson()
        cacheProvider.setCache("key_playlist_download", gson.toJson(map))
    }


    /**
     * Steps run in order: delete the row, cancel or remove the DownloadManager entry, delete the
     * file, then rewrite the list from the DAO so the cache matches the database after the
     * deletion. storyVO.id must not be null, or !! throws before anything is removed.
     */
    fun deleteStory(context: Context, storyVO: IncludeStoriesVO) {
        val db = SQLDelightHelper.getInstance(context).database
        val downloadStoryDao = DownloadStoryDao.getInstance(db, RestApi.gson)

        //刪除story
        downloadStoryDao.deleteStory(storyVO.id!!.toLong())

        //刪除下载中story
        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Only removes the DownloadManager record tied to downloadID.
        dm.remove(storyVO.downloadID)

        //刪除實體档案
        storyVO.uri?.let {
            File(it).delete()
        }

        //update DownloadStoryList
        saveDownloadStoryList(context, downloadStoryDao.getList())
    }

    /**
     * Runs on a coroutine on the Main dispatcher, so the caller returns before the rename is
     * saved. A null id or an unknown playlist leaves the store unchanged.
     */
    fun renameDownloadPlaylist(context: Context, playlistId: String?, newName: String) {
        val job = Job()
        val scope = CoroutineScope(Dispatchers.Main + job)
        scope.launch {
            try {
                val downloadStoryList = getPlaylistDownloadList(context)
                if (downloadStoryList.isNotEmpty() && playlistId != null) {
                    val playlistVO = downloadStoryList[playlistId]
                    if (playlistVO != null) {

                        //重新命名playlist
                        playlistVO.title = newName
                        downloadStoryList[playlistId] = playlistVO
                        savePlaylistDownloadList(context, downloadStoryList)
                    }
                }
            } finally {
                // Cancels the one-off job once the block ends, whether it finished normally or
                // threw.
                job.cancel()
            }
        }
    }


    /**
     * Removes one story id from every playlist and drops playlists left empty. For example, {A:
     * [1, 2], B: [2]} with id 2 becomes {A: [1]}. A playlist whose stored ids were already null or
     * empty is also left out of the saved map. An empty map saves nothing.
     */
    fun deleteStoryInPlaylist(context: Context, storyId: Int?) {
        if (storyId == null) {
            return
        }

        val downloadStoryList = getPlaylistDownloadList(context)
        if (downloadStoryList.isNotEmpty()) {
            val newList = LinkedHashMap<String, SimplePlaylistVO>()
            downloadStoryList.forEach { (key, playlistVO) ->
                val storyIds = playlistVO.storyIdList
                if (!storyIds.isNullOrEmpty()) {
                    val newStoryIds = playlistVO.storyIdList as MutableList<Int>
                    if (newStoryIds.contains(storyId)) {
                        newStoryIds.remove(storyId)
                    }

                    playlistVO.storyIdList = newStoryIds.toList()
                    if (newStoryIds.isNotEmpty()) {
                        newList[key] = playlistVO
                    }
                }
            }

            savePlaylistDownloadList(context, newList)
        }
    }

    fun deletePlaylist(context: Context, playlistId: String) {
        val downloadStoryList = getPlaylistDownloadList(context)
        if (downloadStoryList.containsKey(playlistId)) {
            downloadStoryList.remove(playlistId)
            // Writes back only when the id was present, so a missing id costs no cache write.
            savePlaylistDownloadList(context, downloadStoryList)
        }
    }

    /**
     * Keeps in each playlist only the ids found in the downloaded story list, and drops playlists
     * with none left. For example, playlist [1, 2, 3] with downloads {1, 3} becomes [1, 3]. The
     * map is saved even when empty, which clears all playlists once nothing matches.
     */
    fun syncPlaylist(context: Context) {
        val downlaodStroyList = getDownloadStoryList(context)
        val downloadStoryList = getPlaylistDownloadList(context)
        val newList = LinkedHashMap<String, SimplePlaylistVO>()

        if (downloadStoryList.isNotEmpty()) {
            //有下载的playlist
            downloadStoryList.forEach { (key, playlistVO) ->
                //取出playlist内的storyIds
                val storyIds = playlistVO.storyIdList
                val newStoryIds = mutableListOf<Int>()
                if (!storyIds.isNullOrEmpty()) {
                    //比对downloadStoryList 是否已下载
                    storyIds.forEach { storyId ->
                        val found = downlaodStroyList.firstOrNull { it.id == storyId }
                        if (found != null) {
                            newStoryIds.add(storyId)
                        }
                    }

                    if (newStoryIds.isNotEmpty()) {
                        playlistVO.storyIdList = newStoryIds
                        newList[key] = playlistVO
                    }
                }
            }
        }
        savePlaylistDownloadList(context, newList)
    }

    /**
     * The anonymous TypeToken subclass captures the reified T with its type arguments, so Gson can
     * build nested generics such as LinkedHashMap<String, SimplePlaylistVO>. Because it is
     * declared inside this object, it can only be used within the object's scope.
     */
    inline fun <reified T> Gson.fromJson(json: String) =
        fromJson<T>(json, object : TypeToken<T>() {}.type)

}
