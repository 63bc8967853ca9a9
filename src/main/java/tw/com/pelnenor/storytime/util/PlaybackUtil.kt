/*
 * Resolves which story list playback should resume from, and records the current playback
 * position. preparePlaybackData stores the caller's Callback and the requested PlaybackVO in
 * shared object state. It then either asks the API for an album, official playlist or custom
 * playlist, or reads the history or download cache. Each success path turns the data into
 * published IncludeStoriesVO items and passes them to Callback.init together with the stored
 * PlaybackVO. updatePlaybackDuration builds a PlaybackVO from the playing story and writes it to
 * AppConfig.playbackData, which getPlayback reads. Because this state lives in one object, a later
 * preparePlaybackData call replaces the callback and PlaybackVO that pending responses will use.
 */
package tw.com.pelnenor.storytime.util

import android.content.Context
import java.util.Calendar
import timber.log.Timber
import tw.com.pelnenor.storytime.api.API
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.local.PlaybackVO
import tw.com.pelnenor.storytime.model.repository.SourceRepository
import tw.com.pelnenor.storytime.model.response.AlbumResponse
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse
import tw.com.pelnenor.storytime.model.response.GalleryAlbumResponse
import tw.com.pelnenor.storytime.model.response.NewAlbumResponse
import tw.com.pelnenor.storytime.model.response.PlaylistDataResponse
import tw.com.pelnenor.storytime.model.response.ageGrouping
import tw.com.pelnenor.storytime.model.response.toIncludeStoriesVOList
import tw.com.pelnenor.storytime.model.type.SourceType
import tw.com.pelnenor.storytime.util.helper.DownloadService

object PlaybackUtil {

  /**
   * Holds a single callback, so only the most recent caller of preparePlaybackData is notified.
   */
  private var callback: Callback? = null
  /**
   * Passed back unchanged to Callback.init when the list arrives.
   */
  private var preparePlayback: PlaybackVO? = null
  private var listId: String? = null

  fun getPlayback(): PlaybackVO? = AppConfig.playbackData

  private fun savePlayback(type: String, includeStoriesVO: IncludeStoriesVO) {
    AppConfig.playbackData = createPlaybackData(type, includeStoriesVO)
  }

  fun deletePlayback() {
    // Clears the saved playback by storing a fresh, empty PlaybackVO rather than null.
    AppConfig.playbackData = PlaybackVO()
  }

  fun preparePlaybackData(context: Context, playbackVO: PlaybackVO, callback: Callback) {
    this.callback = callback
    this.preparePlayback = playbackVO
    // Album and playlist types go to the API. Every other type goes to the local lookup, which
    // does nothing for types it does not match.
    if (SourceType.ALBUM.value == playbackVO.type ||
      SourceType.CUSTOM_PLAYLIST.value == playbackVO.type ||
      SourceType.OFFICIAL_PLAYLIST.value == playbackVO.type
    ) {
      getStoryList(playbackVO)
    } else {
      getLocalStoryList(context, playbackVO)
    }
  }

  private fun getStoryList(playbackVO: PlaybackVO) {
    when {
      SourceType.ALBUM.value == playbackVO.type -> {
        listId = playbackVO.listId
        listId?.let { API.Album.getAlbumData(it, getAlbumDataCallback) }
      }

      SourceType.OFFICIAL_PLAYLIST.value == playbackVO.type -> {
        listId = playbackVO.listId
        // Official playlist ids are parsed as Int, so a listId that is not a number makes toInt
        // throw NumberFormatException.
        listId?.let { API.Home.getGalleryAlbum(it.toInt(), getGalleryAlbumCallback) }
      }

      SourceType.CUSTOM_PLAYLIST.value == playbackVO.type -> {
        listId = playbackVO.listId
        listId?.let { API.Playlist.getUserPlaylistData(it, getUserPlaylistStoriesCallback) }
      }
    }
  }

  fun updatePlaybackDuration(currentDuration: Long, includeStoriesVO: IncludeStoriesVO?) {
    Timber.d("updatePlaybackDuration: ${includeStoriesVO?.attributes?.name}, currentDuration: $currentDuration")
    // Nothing is saved unless both a parent type and a story are present.
    val type = SourceRepository.getParentType()
    val includeStories = includeStoriesVO ?: return
    if (type == null) {
      return
    }

    // positions within the first or the last 10 seconds are saved as 0
    val playbackDuration = (includeStories.attributes?.duration?.toLong() ?: 0L).minus(10)
    savePlayback(
      type,
      includeStories.updateAttributesDuration(
        if (currentDuration < 10_000 ||
          currentDuration > (playbackDuration * 1000)
        ) 0L else currentDuration
      )
    )
  }

  private fun getLocalStoryList(context: Context, playbackVO: PlaybackVO) {
    when {
      SourceType.RECORD.value == playbackVO.type -> {
        val historyList = HistoryUtil.getHistoryList()
        if (!historyList.isNullOrEmpty()) {
          // History is passed on reversed. If the history is null or empty, the callback is never
          // called.
          val list = historyList.reversed()
          if (list.isNotEmpty()) {
            callback?.init(playbackVO, list)
            return
          }
        }
      }

      SourceType.DOWNLOAD_ALBUM.value == playbackVO.type ||
        SourceType.DOWNLOAD_PLAYLIST.value == playbackVO.type ||
        SourceType.DOWNLOAD_STORIES.value == playbackVO.type -> {
        // Downloaded stories for all three download types are passed on reversed. An empty cache
        // produces no callback.
        val downloadList = DownloadService.getInstance(context).cacheDownloadStoryList
        if (downloadList.isNotEmpty()) {
          val list = downloadList.reversed()
          if (list.isNotEmpty()) {
            callback?.init(playbackVO, list)
            return
          }
        }
      }
    }
  }

  private fun createPlaybackData(type: String, includeStoriesVO: IncludeStoriesVO): PlaybackVO {
    return PlaybackVO().apply {
      // A PLAYBACK parent type is replaced by the story's origin, checked in this order: albumId,
      // playListId, galleryPlaylistId. For example, a story that has both albumId and
      // galleryPlaylistId is saved as ALBUM.
      this.type = if (SourceType.PLAYBACK.value == type) {
        when {
          includeStoriesVO.albumId != null -> {
            SourceType.ALBUM.value
          }

          includeStoriesVO.playListId != null -> {
            SourceType.CUSTOM_PLAYLIST.value
          }

          includeStoriesVO.galleryPlaylistId != null -> {
            SourceType.OFFICIAL_PLAYLIST.value
          }

          else -> type
        }
      } else {
        type
      }
      storyId = includeStoriesVO.id.toString()
      when {
        SourceType.ALBUM.value == this.type -> {
          listId = includeStoriesVO.albumId.toString()
        }

        SourceType.CUSTOM_PLAYLIST.value == this.type -> {
          listId = includeStoriesVO.playListId
        }

        SourceType.OFFICIAL_PLAYLIST.value == this.type -> {
          listId = includeStoriesVO.galleryPlaylistId
        }
      }
      // The saved position comes from the story's attributes; updatePlaybackDuration sets it to
      // the position in milliseconds, or 0.
      currentDuration = includeStoriesVO.attributes?.currentDuration?.toInt()
      // updateTime is the current epoch time in milliseconds, stored as a string.
      updateTime = Calendar.getInstance().time.time.toString()
    }
  }

  private fun reorganizeGalleryAlbumToIncludeStoriesVO(
    galleryAlbum: GalleryAlbumResponse
  ): List<IncludeStoriesVO> {
    // Each story gets the gallery's own id as galleryPlaylistId and a local download path as its
    // uri. Unpublished stories are dropped after mapping. Missing data or stories give an empty
    // list, and a null story id makes the !! throw.
    galleryAlbum.data?.stories?.let { stories ->
      return stories.map { story ->
        IncludeStoriesVO(
          id = story.id,
          albumId = story.albumId,
          galleryPlaylistId = galleryAlbum.data?.id.toString(),
          albumTitle = story.albumTitle,
          albumImgPath = story.albumImgPath,
          albumSummary = story.albumSummary,
          albumAuthor = story.albumAuthor,
          attributes = IncludeStoriesVO.Attributes(
            name = story.name,
            duration = story.duration,
            path = story.path
          ),
          uri = FilePathUtil.getDownloadStoryPath(story.id!!)
        )
      }.filter { it.isPublished }
    } ?: return emptyList()
  }

  private fun reorganizePlaylistToIncludeStoriesVO(
    playlist: PlaylistDataResponse
  ): List<IncludeStoriesVO> {
    return playlist.toIncludeStoriesVOList().filter { it.isPublished }
  }

  private fun createIncludeStoryList(data: NewAlbumResponse?): List<IncludeStoriesVO> {
    // Album-level fields, including groupAge built from the album's minimum and maximum age, are
    // copied into every story. Unpublished stories are filtered out after mapping.
    data?.stories?.let { stories ->
      return stories.map { story ->
        IncludeStoriesVO(
          id = story.id,
          albumId = data.id,
          albumTitle = data.title,
          albumImgPath = data.imagePath,
          albumSummary = data.summary,
          albumAuthor = data.authors,
          albumIntroduction = data.introduction,
          groupAge = ageGrouping(data.minimumAge, data.maximumAge),
          attributes = IncludeStoriesVO.Attributes(
            name = story.name,
            duration = story.duration,
            path = story.path
          ),
          uri = FilePathUtil.getDownloadStoryPath(story.id!!)
        )
      }.filter { it.isPublished }
    } ?: return emptyList()
  }

  /**
   * Errors are ignored, so a failed album request never calls Callback.init.
   */
  private val getAlbumDataCallback = object : UiCallback.Album.GetAlbumDataCallback {
    override fun onGetAlbumDataSuccess(albumResponse: AlbumResponse?) {
      albumResponse?.let {
        val list = createIncludeStoryList(it.data)
        // This can pass an empty list when the album has no published stories.
        this@PlaybackUtil.callback?.init(preparePlayback, list)
      }
    }

    override fun onError(errorResponse: BaseErrorResponse.Error) {
      //ignore
    }
  }

  private val getUserPlaylistStoriesCallback =
    object : UiCallback.Playlist.GetUserPlaylistStoriesCallback {
      override fun onGetUserPlaylistStoriesSuccess(playlistData: PlaylistDataResponse?) {
        playlistData?.let {
          val list = reorganizePlaylistToIncludeStoriesVO(it)
          this@PlaybackUtil.callback?.init(preparePlayback, list)
        }
      }

      override fun onError(errorResponse: BaseErrorResponse.Error) {
        //ignore
      }
    }

  private val getGalleryAlbumCallback = object : UiCallback.Home.GetGalleryAlbumCallback {
    override fun onGetGalleryAlbumSuccess(galleryAlbumResponse: GalleryAlbumResponse?) {
      galleryAlbumResponse?.data?.let { data ->
        if (data.stories.isNullOrEmpty()) return
        val list = reorganizeGalleryAlbumToIncludeStoriesVO(galleryAlbumResponse)
        this@PlaybackUtil.callback?.init(preparePlayback, list)
      }
    }

    override fun onError(errorResponse: BaseErrorResponse.Error) {
      //ignore
    }
  }

  /**
   * Receives the stored PlaybackVO and the resolved story list once a source succeeds.
   */
  interface Callback {
    fun init(playbackVO: PlaybackVO?, storiesVO: List<IncludeStoriesVO>?)
  }
}
