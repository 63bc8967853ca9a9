/*
 * Downloads story audio one at a time through the system DownloadManager, using a FIFO queue of
 * pending stories and an in-memory list of finished ones. Callers add stories with
 * addInDownloadQueue. If no run is active, startDownload registers a completion receiver, polls
 * the next story and enqueues its path. When a completion broadcast arrives, resolvedSuccess finds
 * the story by download id and saves it in memory and through DownloadDBDataProvider. It then
 * either starts the next queued story or unregisters the receiver and clears the busy flags.
 * Registered listeners are told about queueing, start, success and failure.
 */
package tw.com.pelnenor.storytime.util.helper

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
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

/**
 * Singleton, built only through getInstance; the stored context is used to register the receiver,
 * load strings and reach DownloadDBDataProvider.
 */
class DownloadAudioService private constructor(val context: Context) {
  companion object {
    @Volatile
    private var instance: DownloadAudioService? = null

    fun getInstance(context: Context): DownloadAudioService {
      // Returns the stored instance when set, otherwise builds one under the companion lock and
      // stores it, so later calls ignore their context argument.
      return instance ?: synchronized(this) {
        instance ?: DownloadAudioService(context).also {
          instance = it
        }
      }
    }
  }

  /**
   * Returns a copy, so callers iterating it are unaffected by later offers or polls.
   */
  fun getTempDownloadQueue(): List<IncludeStoriesVO> {
    return this.downloadQueue.toMutableList()
  }

  /**
   * Replaces the list that isInDB checks, so stories in it are skipped by addInDownloadQueue.
   */
  fun saveCacheDownloadStoryList(list: List<IncludeStoriesVO>) {
    cacheDownloadStoryList.clear()
    cacheDownloadStoryList.addAll(list)
  }

  /**
   * True from startDownload until the queue drains in resolvedSuccess; a new add starts a download
   * only while this is false.
   */
  private var isDownloading = false
  /**
   * Tracks whether mDownloadReceiver is registered, so it is registered once per run and
   * unregistered when the queue empties.
   */
  private var isInit = false
  private val cacheDownloadStoryList = mutableListOf<IncludeStoriesVO>()
  /**
   * Maps DownloadManager ids to their stories so a completion broadcast can be matched back to its
   * story.
   */
  private val downloadingIDWithStoryPair = mutableMapOf<Long, IncludeStoriesVO>()
  private val listenerList = mutableListOf<IStateListener>()
  private val downManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
  private var downloadingStory: IncludeStoriesVO? = null
  private val downloadQueue: Queue<IncludeStoriesVO> = LinkedList()

  interface IStateListener {
    fun onDownloading(includeStoriesVO: IncludeStoriesVO?)
    fun onDownloadInQueue()
    fun onDownloadSuccess(includeStoriesVO: IncludeStoriesVO?)
    fun onDownloadFail(msg: String)
  }

  fun addStatusListener(iStatusListen: IStateListener) {
    if (!listenerList.contains(iStatusListen)) {
      this.listenerList.add(iStatusListen)
    }
  }

  fun removeStatusListener(iStatusListen: IStateListener) {
    if (listenerList.contains(iStatusListen)) {
      this.listenerList.remove(iStatusListen)
    }
  }

  /**
   * Returns the live backing list, not a copy; it grows as downloads finish.
   */
  fun getCacheDownloadStoryList(): List<IncludeStoriesVO> {
    return this.cacheDownloadStoryList
  }

  fun getDownloadingStory(): IncludeStoriesVO? {
    return this.downloadingStory
  }

  /**
   * Only the mp3 type gets a suffix: id 42 with FilePathUtil.mp3 gives story_music_42.mp3, any
   * other type gives story_music_42, and a null id gives story_music_null.
   */
  fun getParseMP3FileName(storyId: Int?, type: Int): String {
    var mp3Name = "story_music_$storyId"
    if (FilePathUtil.mp3 == type) {
      mp3Name += ".mp3"
    }
    return mp3Name
  }

  fun getParseMP3FileName(storyVO: IncludeStoriesVO, type: Int): String {
    return getParseMP3FileName(storyVO.id, type)
  }

  private fun sendDownloadInQueue() {
    listenerList.forEach {
      it.onDownloadInQueue()
    }
  }

  private fun sendDownloading(downloadingStory: IncludeStoriesVO?) {
    listenerList.forEach {
      it.onDownloading(downloadingStory)
    }
  }

  private fun sendDownloadSuccess(downloadingStory: IncludeStoriesVO?) {
    listenerList.forEach {
      it.onDownloadSuccess(downloadingStory)
      Timber.e("Download Success : ${downloadingStory?.attributes?.name}")
    }
  }

  private fun sendDownloadFail(msg: String) {
    listenerList.forEach {
      it.onDownloadFail(msg)
    }
  }

  /**
   * Matches by id against the story being downloaded and a queue copy.
   */
  private fun isInDownloadQueue(story: IncludeStoriesVO): Boolean {
    var isIn = downloadingStory != null && downloadingStory?.id == story.id
    this.getTempDownloadQueue().forEach {
      if (it.id == story.id) {
        isIn = true
      }
    }
    return isIn
  }

  /**
   * Checks only the in-memory list filled by saveCacheDownloadStoryList and resolvedSuccess.
   */
  private fun isInDB(story: IncludeStoriesVO): Boolean {
    var isIn = false
    this.cacheDownloadStoryList.forEach {
      if (it.id == story.id) {
        isIn = true
      }
    }
    return isIn
  }

  /**
   * Skips stories already queued or cached by id; this overload does not check the path, so
   * doDownload reports a failure for an empty one.
   */
  fun addInDownloadQueue(story: IncludeStoriesVO) {
    if (!isInDownloadQueue(story) && !isInDB(story)) {
      val isOffer = this.downloadQueue.offer(story)
      Timber.e("Is offer : $isOffer")
      Timber.e("In Queue : ${story.attributes?.name}")
      sendDownloadInQueue()
      if (!isDownloading) {
        startDownload()
      }
    }
  }

  /**
   * Queues only stories that are new by id and have a non-empty path; notification and the start
   * check run once after the whole batch.
   */
  fun addInDownloadQueue(storyList: List<IncludeStoriesVO>) {
    if (storyList.isNotEmpty()) {
      storyList.forEach { story ->
        if (!isInDownloadQueue(story) && !isInDB(story)) {
          if (!TextUtils.isEmpty(story.attributes?.path)) {
            this.downloadQueue.offer(story)
          }
        }
      }
      sendDownloadInQueue()
      if (!isDownloading) {
        startDownload()
      }
    } else {
      sendDownloadInQueue()
      if (!isDownloading) {
        startDownload()
      }
    }
  }

  /**
   * Marks the service busy before polling; an empty queue yields null, which doDownload reports as
   * a failure.
   */
  private fun startDownload() {
    isDownloading = true
    if (!isInit) {
      isInit = true
      val filter = IntentFilter()
      filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
      ContextCompat.registerReceiver(context, mDownloadReceiver, filter,
          ContextCompat.RECEIVER_EXPORTED)
    }
    downloadingStory = downloadQueue.poll()
    sendDownloading(downloadingStory)
    Timber.e("Downloading : ${downloadingStory?.attributes?.name}")
    doDownload(downloadingStory)
  }

  /**
   * A null story or an empty path notifies failure and moves on, and no download id is recorded.
   */
  private fun doDownload(storyVO: IncludeStoriesVO?) {
    if (storyVO != null) {
      val mp3Name = getParseMP3FileName(storyVO, FilePathUtil.mp3)
      val mp3Path = storyVO.attributes?.path
      if (!TextUtils.isEmpty(mp3Path)) {
        val mDownloadId = setDownloadManagerEnqueue(mp3Path!!, mp3Name)
        downloadingIDWithStoryPair[mDownloadId] = storyVO
        Timber.e("Start Download : $mDownloadId")
      } else {
        sendDownloadFail(context.getString(R.string.error_playlist_download_data))
        skipFailedStory()
      }
    } else {
      sendDownloadFail(context.getString(R.string.error_playlist_download_data))
      skipFailedStory()
    }
  }

  private fun skipFailedStory() {
    downloadingStory = null
    downloadNextOrStop()
  }

  /**
   * Either continues the run with the next story, or ends it by unregistering the receiver and
   * resetting both flags so the next add registers the receiver again.
   */
  private fun downloadNextOrStop() {
    if (downloadQueue.isNotEmpty()) {
      startDownload()
    } else {
      context.unregisterReceiver(mDownloadReceiver)
      isInit = false
      isDownloading = false
    }
  }

  /**
   * Requests a hidden, non-roaming download over Wi-Fi or mobile data into the app's external
   * Downloads directory, and returns the id that the completion broadcast later carries.
   */
  private fun setDownloadManagerEnqueue(mp3Path: String, mp3Name: String): Long {
    val uri: Uri = Uri.parse(mp3Path)
    val request = DownloadManager.Request(uri)
    request.apply {
      setAllowedNetworkTypes(
          DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
      setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
      setTitle("${mp3Name}下載中")
      setDescription("親子有聲書正在下載您的檔案")
      setMimeType("audio/MP3")
      setAllowedOverRoaming(false)
      setAllowedOverMetered(true)
      setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, mp3Name)
    }
    return downManager.enqueue(request)
  }

  /**
   * Receives every completion broadcast; resolvedSuccess ignores ids it has no story for.
   */
  private val mDownloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      val action = intent.action
      if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == action) {
        Timber.e("ACTION_DOWNLOAD_COMPLETE")
        val downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
        val extraDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
        val query = DownloadManager.Query().setFilterById(extraDownloadId)
        val cursor: Cursor? = downloadManager?.query(query)
        if (cursor != null) {
          if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow(
                  DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
            val downloadFileLocalUri =
                cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))
            // A null local URI is passed on as an empty string.
            resolvedSuccess(extraDownloadId, downloadFileLocalUri ?: "")
          } else if (downloadingIDWithStoryPair.containsKey(extraDownloadId)) {
            sendDownloadFail(context.getString(R.string.error_playlist_download_data))
            skipFailedStory()
          }
          cursor.close()
        }
      }
    }
  }

  /**
   * Looks the id up in a copy of the map; an unknown id returns without any effect.
   */
  private fun resolvedSuccess(reference: Long, uri: String) {
    val downloadIDWithStoryPair = mutableMapOf<Long, IncludeStoriesVO>()
    downloadIDWithStoryPair.putAll(downloadingIDWithStoryPair)
    val story = downloadIDWithStoryPair[reference]
    if (story != null) {
      Timber.d("Download Success : $reference")
      Timber.e("Download Success : $uri")
      // Stores the download id and local URI on the story before caching it in memory and in the
      // saved list.
      val newStory = story.updateDownloadId(reference).updateUri(uri)
      cacheDownloadStoryList.add(newStory)
      val list = DownloadDBDataProvider.getDownloadStoryList(context)
      // If no saved list exists or it is empty, a new one holding just this story is saved;
      // otherwise the story is appended and the list saved back.
      if (!list.isNullOrEmpty()) {
        (list as MutableList<IncludeStoriesVO>).add(newStory)
        DownloadDBDataProvider.saveDownloadStoryList(context, list)
      } else {
        val addList = mutableListOf<IncludeStoriesVO>()
        addList.add(newStory)
        DownloadDBDataProvider.saveDownloadStoryList(context, addList)
      }
      downloadNextOrStop()
      // If startDownload ran above, downloadingStory already holds the next story and is kept.
      if (downloadingStory?.id == newStory.id) {
        downloadingStory = null
      }
      // Listeners hear of this success after the next download has already started.
      sendDownloadSuccess(newStory)
    }
  }
}
