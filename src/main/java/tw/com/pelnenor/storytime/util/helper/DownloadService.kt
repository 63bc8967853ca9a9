/*
 * Runs one story audio download at a time through the system DownloadManager, keeping pending
 * stories in a FIFO queue and notifying each registered IStateListener as stories are queued,
 * start downloading, succeed or fail. addInDownloadQueue offers stories that are not already
 * current, queued or in cacheDownloadStoryList, and starts the chain when idle. startDownload
 * polls the next story and doDownload enqueues it. A completion receiver, registered on first
 * start and unregistered when the queue drains, maps the download ID back to its story, and
 * resolvedSuccess or resolvedFail then moves on through downloadNextOrStop.
 */
package tw.com.pelnenor.storytime.util.helper

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import androidx.core.content.ContextCompat
import java.util.LinkedList
import java.util.Queue
import timber.log.Timber
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.di.DownloadDBDataProvider
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.util.FilePathUtil

class DownloadService private constructor(val context: Context) {

    companion object {
        @Volatile
        private var instance: DownloadService? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second check inside synchronized stops two threads from each building one; the
         * context passed on later calls is ignored.
         */
        fun getInstance(context: Context) = instance ?: synchronized(this) {
            instance ?: DownloadService(context).also {
                instance = it
            }
        }
    }

    private val downManager: DownloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    /**
     * Stories waiting to download; the story in progress has already been polled out and is held
     * in downloadingStory.
     */
    private val downloadQueue: Queue<IncludeStoriesVO> = LinkedList()
    /**
     * Ids found here are skipped by both addInDownloadQueue overloads; it is replaced by
     * saveCacheDownloadStoryList and grows by one on each successful download.
     */
    val cacheDownloadStoryList: MutableList<IncludeStoriesVO> = mutableListOf()
    /**
     * True from startDownload until downloadNextOrStop finds the queue empty; it decides whether
     * adding a story starts a new chain.
     */
    private var isDownloading = false
    /**
     * Records whether mDownloadReceiver is registered, so it is registered once per busy period
     * and unregistered only if registered.
     */
    private var isInit = false
    /**
     * Maps each DownloadManager ID to the story enqueued under it; completion broadcasts for IDs
     * not in this map are ignored.
     */
    private val downloadingIDWithStoryPair = mutableMapOf<Long, IncludeStoriesVO>()
    private val listenerList = mutableListOf<IStateListener>()

    var downloadingStory: IncludeStoriesVO? = null
        private set

    interface IStateListener {
        fun onDownloadInQueue()

        fun onDownloading(includeStoriesVO: IncludeStoriesVO?)

        fun onDownloadSuccess(includeStoriesVO: IncludeStoriesVO?)

        fun onDownloadFail(msg: String)
    }

    /**
     * Returns a copy, so iterating it never touches the live queue.
     */
    val tempDownloadQueue: List<IncludeStoriesVO>
        get() = downloadQueue.toMutableList()

    fun saveCacheDownloadStoryList(list: List<IncludeStoriesVO>) {
        cacheDownloadStoryList.clear()
        cacheDownloadStoryList.addAll(list)
    }

    fun addStatusListener(iStatusListen: IStateListener) {
        // Duplicates are ignored, so each listener gets one call per event.
        if (!listenerList.contains(iStatusListen))
            listenerList.add(iStatusListen)
    }

    fun removeStatusListener(iStatusListen: IStateListener) {
        if (listenerList.contains(iStatusListen))
            listenerList.remove(iStatusListen)
    }

    /* Get file name by story id */
    fun getParseMP3FileName(id: Int?, type: Int): String {
        // Example: id 12 with type FilePathUtil.mp3 gives story_music_12.mp3; any other type gives
        // story_music_12, and a null id gives story_music_null.
        val sb = StringBuilder()
        sb.append("story_music_")
        sb.append(id)
        if (FilePathUtil.mp3 == type) {
            sb.append(".mp3")
        }
        return sb.toString()
    }

    fun getParseMP3FileName(storyVO: IncludeStoriesVO, type: Int): String {
        return getParseMP3FileName(storyVO.id, type)
    }

    private fun sendDownloadInQueue() {
        for (listener in listenerList)
            listener.onDownloadInQueue()
    }

    private fun sendDownloading(includeStoriesVO: IncludeStoriesVO?) {
        for (listener in listenerList) {
            listener.onDownloading(includeStoriesVO)
        }
    }

    private fun sendDownloadSuccess(includeStoriesVO: IncludeStoriesVO?) {
        for (listener in listenerList) {
            listener.onDownloadSuccess(includeStoriesVO)
            Timber.e("Download Success : ${includeStoriesVO?.attributes?.name}")
        }
    }

    private fun sendDownloadFail(msg: String) {
        for (listener in listenerList) {
            listener.onDownloadFail(msg)
        }
    }

    private fun isInDownloadQueue(story: IncludeStoriesVO): Boolean {
        // A story counts as queued if it is the one downloading now or any waiting entry has the
        // same id.
        return (downloadingStory != null && downloadingStory?.id == story.id) || tempDownloadQueue.any { it.id == story.id }
    }

    private fun isInDB(story: IncludeStoriesVO): Boolean {
        return cacheDownloadStoryList.any { it.id == story.id }
    }

    fun addInDownloadQueue(story: IncludeStoriesVO) {
        // Stories that are already queued, downloading or downloaded are dropped with no listener
        // call.
        if (!isInDownloadQueue(story) && !isInDB(story)) {
            val isOffer = downloadQueue.offer(story)
            Timber.e("Is offer : $isOffer")
            Timber.e("In Queue : ${story.attributes?.name}")
            sendDownloadInQueue()
            // Only an addition made while idle starts the chain; later ones wait for
            // downloadNextOrStop to poll them.
            if (!isDownloading) startDownload()
        }
    }

    fun addInDownloadQueue(storyList: List<IncludeStoriesVO>) {
        if(storyList.isNotEmpty()){
            for (story in storyList) {
                if (!isInDownloadQueue(story) && !isInDB(story)) {
                    val mp3Path = story.attributes?.path ?: ""
                    // Unlike the single-story overload, stories with an empty path are skipped
                    // here instead of being queued and then failed in doDownload.
                    if (mp3Path.isNotEmpty()) {
                        downloadQueue.offer(story)
                    }
                }
            }

            // Listeners are notified and startDownload runs even if nothing was added; when idle
            // with an empty queue, startDownload polls null and doDownload reports a failure.
            sendDownloadInQueue()
            if (!isDownloading) startDownload()
        } else {
            sendDownloadInQueue()
            if (!isDownloading) startDownload()
        }
    }

    private fun startDownload() {
        // Set first so that an add made from a listener callback during this start does not begin
        // a second chain.
        isDownloading = true
        if (!isInit) {
            isInit = true
            // Exported so the system DownloadManager's ACTION_DOWNLOAD_COMPLETE broadcast can
            // reach this receiver.
            ContextCompat.registerReceiver(context,
                    mDownloadReceiver,
                    IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                    ContextCompat.RECEIVER_EXPORTED)
        }

        // poll returns null on an empty queue, and doDownload reports that as a failure.
        val storyVo: IncludeStoriesVO? = downloadQueue.poll()
        downloadingStory = storyVo
        sendDownloading(storyVo)
        Timber.e("Downloading : ${storyVo?.attributes?.name}")
        doDownload(storyVo)
    }

    private fun doDownload(storyVO: IncludeStoriesVO?) {
        if (storyVO != null) {
            val fileName = getParseMP3FileName(storyVO, FilePathUtil.mp3)
            val mp3Path = storyVO.attributes?.path ?: ""
            if (!TextUtils.isEmpty(mp3Path)) {
                val downloadId = setDownloadManagerEnqueue(mp3Path, fileName)
                // The returned ID is the only link from the later completion broadcast back to
                // this story.
                downloadingIDWithStoryPair.put(downloadId, storyVO)
                Timber.e("Start Download : $downloadId")
            } else {
                sendDownloadFail(context.getString(R.string.error_playlist_download_data))
                // A failure does not stop the chain; the next queued story is tried at once.
                downloadNextOrStop()
            }
        } else {
            sendDownloadFail(context.getString(R.string.error_playlist_download_data))
            downloadNextOrStop()
        }
    }

    private fun downloadNextOrStop() {
        if (downloadQueue.isNotEmpty()) {
            startDownload()
        } else {
            // The receiver is registered again by the next startDownload.
            if (isInit) context.unregisterReceiver(mDownloadReceiver)
            isInit = false
            isDownloading = false
            downloadingStory = null
        }
    }

    private fun resolvedFail(reference: Long) {
        // Removing the entry first means a repeated broadcast for the same ID does nothing, and
        // IDs enqueued elsewhere are ignored.
        if (downloadingIDWithStoryPair.remove(reference) != null) {
            sendDownloadFail(context.getString(R.string.error_playlist_download_data))
            downloadNextOrStop()
        }
    }

    /**
     * 設定下載，回傳下載ID
     */
    private fun setDownloadManagerEnqueue(mp3Path: String, fileName: String): Long {
        val request = DownloadManager.Request(Uri.parse(mp3Path)).apply {
            // Allowed on Wi-Fi or mobile data, including metered networks, but not while roaming.
            setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            setTitle("$fileName\u4e0b\u8f09\u4e2d")
            setDescription("\u89aa\u5b50\u6709\u8072\u66f8\u6b63\u5728\u4e0b\u8f09\u60a8\u7684\u6a94\u6848")
            setMimeType("audio/MP3")
            setAllowedOverRoaming(false)
            setAllowedOverMetered(true)
            // Saved in the app's external Downloads folder under the name from
            // getParseMP3FileName, so a given story id always maps to the same file name.
            setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName)
        }

        return downManager.enqueue(request)
    }

    private val mDownloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == action) {
                Timber.e("ACTION_DOWNLOAD_COMPLETE")
                val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
                val reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
                val query = DownloadManager.Query().setFilterById(reference)
                val cursor = manager?.query(query)

                if (cursor != null) {
                    // An empty query result is handled the same way as a non-successful status.
                    if (cursor.moveToFirst()) {
                        val status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            // A null local URI becomes an empty string, which is still stored as
                            // the story's uri.
                            val uri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI)) ?: ""
                            resolvedSuccess(reference, uri)
                        } else {
                            resolvedFail(reference)
                        }
                    } else {
                        resolvedFail(reference)
                    }
                    cursor.close()
                }
            }
        }
    }

    private fun resolvedSuccess(reference: Long, uri: String) {
        val tempMap: MutableMap<Long, IncludeStoriesVO> = mutableMapOf()
        tempMap.putAll(downloadingIDWithStoryPair)

        // Only IDs this service enqueued are handled; others are ignored.
        if (tempMap[reference] != null) {
            val story = tempMap[reference]

            Timber.d("Download Success : $reference")

            if (story != null) {

                Timber.e("Download Success : $uri")
                // The stored copy records the DownloadManager ID and the local file URI.
                val updateStory: IncludeStoriesVO = story.updateDownloadId(reference).updateUri(uri)

                cacheDownloadStoryList.add(updateStory)
                val list = DownloadDBDataProvider.getDownloadStoryList(context)
                // With no stored list a new one-item list is saved; otherwise the story is
                // appended and the whole list is saved back.
                if(list.isNullOrEmpty()) {
                    val tempList: MutableList<IncludeStoriesVO> = ArrayList()
                    tempList.add(updateStory)
                    DownloadDBDataProvider.saveDownloadStoryList(context, tempList)
                } else {
                    (list as MutableList<IncludeStoriesVO>).add(updateStory)
                    DownloadDBDataProvider.saveDownloadStoryList(context, list)
                }

                // The next download starts before listeners hear of this success.
                downloadNextOrStop()

                // By now downloadNextOrStop has either cleared downloadingStory or set it to the
                // next story, so this clears it only if it still points at the finished one.
                if(downloadingStory?.id == updateStory.id) {
                    downloadingStory = null
                }

                sendDownloadSuccess(updateStory)
            }
        }
    }
}
