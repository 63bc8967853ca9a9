/*
 * Shows one playlist, either an official curated album or a user's playlist, and handles its
 * screen events. findExtra reads the target id, title and PlaylistMode from the launch bundle, and
 * onViewCreate then fetches the playlist data. The fetch goes to the gallery-album API for
 * official playlists and to the user-playlist API otherwise. The two success callbacks fill the
 * shared lists storyListWithoutUnpublishedStory, allStoryList and playlistImages. They also hand
 * the published stories to setDisplayMediaItems and push results to the UI through numeric
 * updateUi codes. onViewCreate registers two broadcast receivers and a download listener, and
 * onViewDestroy must be called with a context to release them.
 */
package tw.com.pelnenor.storytime.view.media.playlist

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.Serializable
import java.util.ArrayList
import java.util.Date
import timber.log.Timber
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.API
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.api.UiCallback.Home.GetGalleryAlbumCallback
import tw.com.pelnenor.storytime.api.UiCallback.Playlist.GetUserPlaylistStoriesCallback
import tw.com.pelnenor.storytime.api.core.RestApi
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.db.PlaylistDao
import tw.com.pelnenor.storytime.db.SQLDelightHelper
import tw.com.pelnenor.storytime.media.observer.MediaStateObserver
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.repository.SourceRepository
import tw.com.pelnenor.storytime.model.request.PostStoryIdsRequest
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse
import tw.com.pelnenor.storytime.model.response.GalleryAlbumResponse
import tw.com.pelnenor.storytime.model.response.NewPlaylistResponse
import tw.com.pelnenor.storytime.model.response.PlaylistDataResponse
import tw.com.pelnenor.storytime.model.response.PlaylistShareInfo
import tw.com.pelnenor.storytime.model.local.PlaylistVO
import tw.com.pelnenor.storytime.model.response.toIncludeStoriesVOList
import tw.com.pelnenor.storytime.model.type.SourceType
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.NetworkUtil
import tw.com.pelnenor.storytime.util.helper.DownloadService
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi
import tw.com.pelnenor.storytime.viewModel.BaseMediaViewModel

/**
 * Hilt builds this through Factory, so the caller supplies the IUpdateUi at creation time while
 * MediaStateObserver is injected; the base class gets SourceType.CUSTOM_PLAYLIST until findExtra
 * picks the real type.
 */
@HiltViewModel(assistedFactory = PlaylistMediaViewModel.Factory::class)
class PlaylistMediaViewModel @AssistedInject constructor(
    @Assisted updateUiArg: IUpdateUi,
    mediaStateObserverArg: MediaStateObserver
) : BaseMediaViewModel(updateUiArg, SourceType.CUSTOM_PLAYLIST ,mediaStateObserverArg) {

    /**
     * Derived from the base class's mParentId, falling back to an empty string; an empty id makes
     * every fetch and reorder path below do nothing.
     */
    private val playlistID get() = mParentId ?: ""
    /**
     * Stays null until onViewCreate runs; login checks use `?.isLogin() == true`, so a null
     * controller is treated as logged out.
     */
    private var userInfoController: UserInfoController? = null
    /**
     * Comes from the launch bundle; the user-playlist success callback only fills it from the
     * server when it is still null, so a bundle title wins.
     */
    private var playlistTitle: String? = null
    /**
     * Guards updateSortingCurrentPlaylistRecord; the record update only runs while this is false.
     */
    private var isCurrentPlaylistSet = false

    /**
     * Cover image paths; a successful fetch replaces the contents in place, and the same list is
     * put into the bundles for add, more and per-story menus.
     */
    private var playlistImages: MutableList<String> = mutableListOf()
    /**
     * The published subset of the current playlist; this is what gets shared, passed to the add
     * and more screens and set as the playable media items.
     */
    var storyListWithoutUnpublishedStory: MutableList<IncludeStoriesVO> = mutableListOf()

    /**
     * Defaults to an editable user playlist until findExtra reads the bundle.
     */
    var playlistMode = PlaylistMode.USER_PLAYLIST
    /**
     * Every story of a user playlist, unpublished ones included; the official-playlist callback
     * does not touch it.
     */
    var allStoryList = mutableListOf<IncludeStoriesVO>()
    /**
     * Set only by the official-playlist callback, and only when the album has stories; it is the
     * payload sent with the share action.
     */
    private var albumGallery: GalleryAlbumResponse.GalleryAlbum? = null

    /**
     * 儲存分享清單資訊
     */
    var userPlaylistShareInfo: PlaylistShareInfo? = null

    val isOfficialPlaylist: Boolean get() = playlistMode.isOfficialPlaylist()

    /**
     * read-only playlists can not be edited
     */
    val isReadOnly: Boolean get() = playlistMode.isReadOnly

    /**
     * Each mode carries whether the playlist is read-only, and maps itself to the strings and
     * screen feature used in the bundles built by onClick.
     */
    enum class PlaylistMode(val isReadOnly: Boolean) {
        OFFICIAL_PLAYLIST(true),
        USER_PLAYLIST_READ_ONLY(true),
        USER_PLAYLIST(false);

        fun isOfficialPlaylist(): Boolean = this == OFFICIAL_PLAYLIST

        fun isUserPlaylist(): Boolean = this == USER_PLAYLIST

        fun isUserPlaylistReadOnly(): Boolean = this == USER_PLAYLIST_READ_ONLY

        /**
         * Used as the "style" value when opening the playlist-level more menu.
         */
        fun toListViewType(): String = when (this) {
            OFFICIAL_PLAYLIST -> "officialPlaylist"
            USER_PLAYLIST -> "playlist"
            USER_PLAYLIST_READ_ONLY -> "playlistReadOnly"
        }

        /**
         * Used as the "style" value when opening the per-story more menu.
         */
        fun toStoryViewType(): String = when (this) {
            OFFICIAL_PLAYLIST -> "officialPlaylistStory"
            USER_PLAYLIST -> "playlistStory"
            USER_PLAYLIST_READ_ONLY -> "playlistStoryReadOnly"
        }

        /**
         * Sent as the "referral" value in every bundle this class builds for a playlist menu.
         */
        fun toFeatureScreen(): Constant.ScreenFeature = when (this) {
            OFFICIAL_PLAYLIST -> Constant.ScreenFeature.VIEW_OFFICIAL_PLAYLIST
            USER_PLAYLIST -> Constant.ScreenFeature.VIEW_USER_PLAYLIST
            USER_PLAYLIST_READ_ONLY -> Constant.ScreenFeature.VIEW_USER_PLAYLIST_READ_ONLY
        }
    }

    /**
     * Sends the new story order to the server and logs a sort event; a null or empty list or an
     * empty playlist id makes it do nothing.
     */
    fun updatePlaylistOrdering(dataList: List<IncludeStoriesVO>?) {
        if (!dataList.isNullOrEmpty() && !TextUtils.isEmpty(playlistID)) {
            val storyIds = ArrayList<Int>()
            for (vo in dataList) {
                // Every item must have a non-null id, otherwise the `!!` throws before any request
                // is sent.
                storyIds.add(vo.id!!)
            }
            val request = PostStoryIdsRequest(storyIds)
            // The playlist id must parse as an Int here; a non-numeric id throws
            // NumberFormatException.
            API.Playlist.reorderPlaylistOrdering(playlistID.toInt(), request, reorderUserPlaylistStoryCallback)
            LogService.getInstance().sortStoryList(playlistID, playlistTitle)
        }
    }

    /**
     * Matches either playlist source type, so the check holds whether the repository recorded the
     * list as custom or official. For example, parent type OFFICIAL_PLAYLIST with parent id "12"
     * and playlistID "12" gives true.
     */
    override fun isMatchCurrentPlaylist(): Boolean {
        Timber.d("isMatchCurrentPlaylist: ${SourceRepository.getParentType()} == ${SourceType.CUSTOM_PLAYLIST.value} && ${SourceRepository.getParentId()} == ${playlistID}")
        return (SourceRepository.getParentType() == SourceType.CUSTOM_PLAYLIST.value || SourceRepository.getParentType() == SourceType.OFFICIAL_PLAYLIST.value) && SourceRepository.getParentId() == playlistID
    }

    /**
     * Must run before onViewCreate, because onViewCreate reads playlistID and playlistMode to
     * decide which API to call; a null bundle leaves every value unchanged.
     */
    fun findExtra(bundle: Bundle?) {
        if (bundle != null) {
            mParentId  = bundle.getString("target", "")

            // From API 33 the typed getSerializable overload is used, and the cast form is used
            // below that; a missing or wrong-typed value falls back to USER_PLAYLIST in both
            // branches.
            playlistMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable("playlistMode", PlaylistMode::class.java) ?: PlaylistMode.USER_PLAYLIST
            } else {
                (bundle.getSerializable("playlistMode") as? PlaylistMode) ?: PlaylistMode.USER_PLAYLIST
            }
            // Keeps the base class's source type in step with the mode, so official playlists are
            // reported as OFFICIAL_PLAYLIST.
            sourceType = if (playlistMode.isOfficialPlaylist()) SourceType.OFFICIAL_PLAYLIST else SourceType.CUSTOM_PLAYLIST
            playlistTitle = bundle.getString("title")
        }
    }

    /**
     * Registers both receivers as not exported and adds the download listener; onViewDestroy
     * unregisters the same three objects, so the two calls must be paired with contexts that can
     * unregister them.
     */
    override fun onViewCreate(context: Context) {
        ContextCompat.registerReceiver(context, mRefreshDataReceiver, mIntentDataFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        ContextCompat.registerReceiver(context, activityReceiver, IntentFilter("com.storytime.allActivityReceiver"), ContextCompat.RECEIVER_NOT_EXPORTED)
        DownloadService.getInstance(context).addStatusListener(mStoryDownloadStateListener)
        userInfoController = UserInfoController.instance(context)
        // Code 402 is sent before the request, and each callback sends 403 when it finishes, on
        // success or error.
        if (!TextUtils.isEmpty(playlistID)) {
            updateUi(402)
            // Official playlists are album ids and go through the numeric gallery-album call; user
            // playlists pass the id as a string.
            if (isOfficialPlaylist) {
                API.Home.getGalleryAlbum(playlistID.toInt(), getGalleryAlbumCallback)
            } else {
                API.Playlist.getUserPlaylistData(playlistID, getUserPlaylistStoriesCallback)
            }
        }
    }

    override fun onViewDestroy(context: Context) {
        context.unregisterReceiver(mRefreshDataReceiver)
        context.unregisterReceiver(activityReceiver)
        DownloadService.getInstance(context).removeStatusListener(mStoryDownloadStateListener)
    }

    /**
     * Repeats the onViewCreate fetch when the network comes back and sends 1998 when it is lost;
     * the try-again button also routes through here.
     */
    override fun onNetworkChange(isAvailable: Boolean) {
        if (isAvailable) {
            if (!TextUtils.isEmpty(playlistID)) {
                updateUi(402)
                if (isOfficialPlaylist) {
                    API.Home.getGalleryAlbum(playlistID.toInt(), getGalleryAlbumCallback)
                } else {
                    API.Playlist.getUserPlaylistData(playlistID, getUserPlaylistStoriesCallback)
                }
            }
        } else {
            updateUi(1998)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.view_lottie_share -> {
                val context = view.context
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    updateUi(1998)
                    return
                }
                // Set before the share branch runs, even when the user-playlist branch returns
                // early because nothing is published.
                AppConfig.clickedAnimationShare = true

                if (isOfficialPlaylist) {
                    LogService.getInstance().shareClick(playlistTitle, "策展清單")
                    updateUi(589, albumGallery)
                } else {
                    // A user playlist whose stories are all unpublished cannot be shared; the user
                    // gets a message and no share screen opens.
                    if (storyListWithoutUnpublishedStory.isEmpty()){
                        updateUi(1997, context.getString(R.string.share_playlist_with_all_unpublished))
                        return
                    }
                    LogService.getInstance().shareClick(playlistTitle, "被分享的播放清單頁")
                    updateUi(600, PlaylistShareArgs(playlistTitle, playlistID, userPlaylistShareInfo))
                }
            }

            R.id.img_add -> {
                if (!NetworkUtil.isNetworkAvailable(view.context)) {
                    updateUi(1998)
                    return
                }
                // The add screen receives the published stories and cover images so it can show
                // the playlist without fetching it again.
                if (userInfoController?.isLogin() == true) {
                    val bundle = Bundle()
                    bundle.putSerializable("referral", playlistMode.toFeatureScreen())
                    bundle.putSerializable("data", storyListWithoutUnpublishedStory as Serializable)
                    bundle.putSerializable("images", playlistImages as Serializable)
                    bundle.putString("title", playlistTitle)
                    bundle.putString("id", playlistID)
                    updateUi(538, bundle)
                } else {
                    updateUi(523)
                    if (isOfficialPlaylist) LogService.getInstance().loginShow(playlistID, playlistTitle, "策展清單")
                }
            }

            R.id.img_back -> {
                updateUi(500)
            }

            R.id.img_close -> {
                updateUi(527)
            }

            // Sends 527 first and then 522 with a referral built from the playlist title.
            R.id.img_upgrade_vip -> {
                updateUi(527)
                val bundle = Bundle()
                bundle.putString("referral", "播放清單_$playlistTitle")
                updateUi(522, bundle)
            }

            R.id.img_more -> {
                if (userInfoController?.isLogin() == true) {
                    val bundle = Bundle()
                    bundle.putString("style", playlistMode.toListViewType())
                    bundle.putString("id", playlistID)
                    bundle.putString("title", playlistTitle)
                    bundle.putSerializable("referral", playlistMode.toFeatureScreen())
                    bundle.putSerializable("data", storyListWithoutUnpublishedStory as Serializable)
                    bundle.putSerializable("images", playlistImages as Serializable)
                    // Receives the result of isStoryListAllPublished on the full list, which is
                    // true when at least one story is published.
                    bundle.putBoolean("isUnpublished", isStoryListAllPublished(allStoryList))
                    updateUi(525, bundle)
                } else {
                    updateUi(523)
                    if (isOfficialPlaylist) LogService.getInstance().loginShow(playlistID, playlistTitle, "策展清單")
                }
            }

            R.id.text_empty_search -> {
                updateUi(516, bundleOf("page" to Constant.ScreenFeature.VIEW_TOPIC))
            }

            R.id.text_try_again -> {
                // Re-checks connectivity at click time, so a retry while still offline just sends
                // 1998 again.
                onNetworkChange(NetworkUtil.isNetworkAvailable(view.context))
            }

            // The row's tag must hold its IncludeStoriesVO; the controller is fetched again from
            // the view's context rather than read from the field.
            R.id.view_item -> {
                if (view.tag !is IncludeStoriesVO) return
                val context = view.context
                val userInfoController = UserInfoController.instance(context)
                if (userInfoController?.isLogin() == true) {
                    // memberPolicy 0 sends 526 instead of playing; otherwise a published story
                    // starts playback from that story, and an unpublished one sends 537.
                    if (userInfoController.memberPolicy != 0) {
                        val dataVO = view.tag as IncludeStoriesVO
                        if(dataVO.isPublished) {
                            onClickPlayMediaButton(dataVO.id)
                            updateSortingCurrentPlaylistRecord(context)
                        }else{
                            updateUi(537)
                        }
                    } else {
                        updateUi(526)
                    }
                } else {
                    updateUi(523)
                    if (isOfficialPlaylist) LogService.getInstance().loginShow(playlistID, playlistTitle, "策展清單")
                }
            }

            R.id.img_playlist_more -> {
                if (userInfoController?.isLogin() == true) {
                    if (view.tag is IncludeStoriesVO) {
                        val bundle = Bundle()
                        bundle.putSerializable("referral", playlistMode.toFeatureScreen())
                        bundle.putString("style", playlistMode.toStoryViewType())
                        bundle.putSerializable("data", view.tag as Serializable)
                        bundle.putSerializable("images", playlistImages as Serializable)
                        bundle.putString("id", playlistID)
                        updateUi(525, bundle)
                    }
                } else {
                    updateUi(523)
                    if (isOfficialPlaylist) LogService.getInstance().loginShow(playlistID, playlistTitle, "策展清單")
                }
            }

            // Plays the whole list only when the base class already holds display items; an empty
            // list sends 537.
            R.id.view_play_layout -> {
                val context = view.context
                if (userInfoController?.isLogin() == true) {
                    if (userInfoController?.memberPolicy == 0) {
                        updateUi(526)
                    } else {
                        if (!mDisplayMediaItems.value.isNullOrEmpty()){
                            onClickPlayMediaButton()
                            updateSortingCurrentPlaylistRecord(context)
                        }else{
                            updateUi(537)
                        }
                    }
                } else {
                    updateUi(523)
                    if (isOfficialPlaylist) LogService.getInstance().loginShow(playlistID, playlistTitle, "策展清單")
                }
            }
        }
    }

    override fun onCleared() {}

    /**
     * Its action matches the check at the top of mRefreshDataReceiver.onReceive.
     */
    private val mIntentDataFilter = IntentFilter("RefreshDataReceiver")
    private var activityReceiver: ActivityReceiver = ActivityReceiver()

    private val mRefreshDataReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Ignores broadcasts with another action or without a "status" extra.
            if ("RefreshDataReceiver" != intent.action || !intent.hasExtra("status")) return
            when (intent.getStringExtra("status")) {
                "REFRESH_MEDIA_LIST" -> {
                    if (intent.hasExtra("data") && intent.getSerializableExtra("data") != null) {
                        val data = intent.getSerializableExtra("data")
                        if (data is NewPlaylistResponse) {
                            updateUi(518, data.title)
                        }
                    } else {
                        if (!TextUtils.isEmpty(playlistID)) {
                            updateUi(402)
                            if (isOfficialPlaylist) {
                                API.Home.getGalleryAlbum(playlistID.toInt(), getGalleryAlbumCallback)
                            } else {
                                API.Playlist.getUserPlaylistData(playlistID, getUserPlaylistStoriesCallback)
                            }
                        }
                    }
                }

                "DELETE_ALL_MEDIA_ITEMS" -> {
                    updateUi(1997, context.getString(R.string.delete_playlist_success))
                    updateUi(516, bundleOf("page" to Constant.ScreenFeature.VIEW_STORY_LIBRARY))
                }

                "REMOVE_MEDIA_ITEM_FILE" -> {
                    if (intent.hasExtra("data") && intent.getSerializableExtra("data") != null
                        && intent.getSerializableExtra("data") is IncludeStoriesVO) {
                        val dataVO = intent.getSerializableExtra("data") as IncludeStoriesVO
                        updateUi(506, dataVO)
                    }
                }
            }
        }
    }

    /**
     * Handles the user-playlist fetch; on success it fills the shared lists, and on every path it
     * ends with 518 and 403.
     */
    private val getUserPlaylistStoriesCallback: GetUserPlaylistStoriesCallback = object : GetUserPlaylistStoriesCallback {
        override fun onGetUserPlaylistStoriesSuccess(response: PlaylistDataResponse?) {
            if (response?.data != null) {
                response.data?.let { data ->
                    val images = data.cover // 取得清單封面圖片
                    // The server id replaces the one from the bundle, so later reorder and share
                    // calls use it.
                    mParentId = data.id.toString() // 設定清單 ID

                    playlistTitle = playlistTitle ?: data.title // 設定清單標題

                    userPlaylistShareInfo = data.featureShare // 儲存清單分享需要的資料

                    // An empty or missing cover leaves the previous images in place and sends no
                    // 511.
                    if (!images.isNullOrEmpty()) {
                        playlistImages.clear()
                        playlistImages.addAll(images)
                        updateUi(511, playlistImages)
                    }

                    if (playlistMode.isUserPlaylistReadOnly()) {
                        LogService.getInstance().sharedPlaylistView(playlistID, playlistTitle)
                    }

                    val stories = data.stories // 取得故事清單
                    if (!stories.isNullOrEmpty()) {
                        // Converted from the whole response, not only from data.stories.
                        val tempStoryList = response.toIncludeStoriesVOList()

                        // Remove UnPublished story
                        val storyListToShow = tempStoryList.filter { it.isPublished }.toMutableList()

                        storyListWithoutUnpublishedStory.clear()
                        storyListWithoutUnpublishedStory.addAll(storyListToShow)
                        // Only published stories become playable, while allStoryList keeps
                        // everything and 519 receives the full list. For example, 5 stories with 2
                        // unpublished give 3 display items, 5 in allStoryList and 5 sent with 519.
                        setDisplayMediaItems(storyListWithoutUnpublishedStory)

                        allStoryList.clear()
                        allStoryList.addAll(tempStoryList)

                        updateUi(519, tempStoryList)

                        updateUi(595, bundleOf(
                            "id" to playlistID,
                            "title" to playlistTitle,
                            "images" to images,
                            "stories" to stories
                        ))

                    } else {
                        // An empty playlist clears both lists and the display items so stale
                        // stories from an earlier fetch do not remain.
                        storyListWithoutUnpublishedStory.clear()
                        allStoryList.clear()
                        setDisplayMediaItems(storyListWithoutUnpublishedStory)
                        updateUi(541)
                    }
                }

            } else {
                updateUi(541)
            }

            // Runs on every success path, including a null data response, where the title sent is
            // null.
            updateUi(518, response?.data?.title)
            updateUi(403)
        }

        // Shows the server message, which may be null, and sends 403 so the UI pairs it with the
        // 402 sent before the request.
        override fun onError(errorResponse: BaseErrorResponse.Error?) {
            updateUi(1997, errorResponse?.message)
            updateUi(403)
        }
    }

    private val reorderUserPlaylistStoryCallback: UiCallback.Playlist.ReorderUserPlaylistStoryCallback = object : UiCallback.Playlist.ReorderUserPlaylistStoryCallback {
        // Success only logs; the local lists already reflect the order the user chose.
        override fun onReorderUserPlaylistStorySuccess(response: PlaylistVO?) {
            Timber.d("onReorderUserPlaylistStorySuccess:" + response?.id)
        }

        // A failed reorder only shows the message; the local order is not rolled back.
        override fun onError(errorResponse: BaseErrorResponse.Error?) {
            updateUi(1997, errorResponse?.message)
        }
    }

    /**
     * 取得官方播放清單的記錄
     */
    private val getGalleryAlbumCallback: GetGalleryAlbumCallback = object : GetGalleryAlbumCallback {
        // Unlike the user-playlist path, 519 here receives only the published stories,
        // allStoryList is left as is, and the cover becomes a single imagePath or an empty string
        // when it is null.
        override fun onGetGalleryAlbumSuccess(galleryAlbumResponse: GalleryAlbumResponse?) {
            if (galleryAlbumResponse != null) {
                if (!galleryAlbumResponse.data?.stories.isNullOrEmpty()) {
                    // Reorganize the data from GalleryAlbumStory to the IncludeStoriesVO object
                    val stories = reorganizeGalleryAlbumToIncludeStoriesVO(galleryAlbumResponse)
                    storyListWithoutUnpublishedStory.clear()
                    albumGallery = galleryAlbumResponse.data
                    // Get the published stories from the whole story list
                    if (stories.isNotEmpty()) {
                        for (data in stories) {
                            if (data.isPublished) {
                                storyListWithoutUnpublishedStory.add(data)
                            }
                        }
                    }

                    // Show the published stories if there are any
                    if (storyListWithoutUnpublishedStory.isNotEmpty()) {
                        setDisplayMediaItems(storyListWithoutUnpublishedStory)
                        updateUi(519, storyListWithoutUnpublishedStory)
                        playlistImages.clear()
                        playlistImages.add(galleryAlbumResponse.data?.imagePath ?: "")
                        updateUi(511, playlistImages)

                        updateUi(518, galleryAlbumResponse.data)
                    } else {
                        setDisplayMediaItems(storyListWithoutUnpublishedStory)
                        updateUi(541)
                        updateUi(518, galleryAlbumResponse.data)
                    }
                } else {
                    updateUi(541)
                }
            } else {
                updateUi(541)
            }
            updateUi(403)
        }

        override fun onError(errorResponse: BaseErrorResponse.Error?) {
            updateUi(1997, errorResponse?.message)
            updateUi(403)
        }
    }

    /**
     * Reorganize Official Playlist Stories to IncludeStoriesVO
     */
    private fun reorganizeGalleryAlbumToIncludeStoriesVO(galleryAlbum: GalleryAlbumResponse?): List<IncludeStoriesVO> {
        val stories = galleryAlbum?.data?.stories
        val newStories: MutableList<IncludeStoriesVO> = arrayListOf()
        if (!stories.isNullOrEmpty()) {
            for (storiesBeen in stories) {
                val includeStoriesVO = IncludeStoriesVO(
                    id = storiesBeen.id,
                    albumId = storiesBeen.albumId,
                    albumTitle = storiesBeen.albumTitle,
                    albumImgPath = storiesBeen.albumImgPath,
                    albumSummary = storiesBeen.albumSummary,
                    albumAuthor = storiesBeen.albumAuthor,
                    galleryPlaylistId = galleryAlbum?.data?.id.toString(),
                    attributes = IncludeStoriesVO.Attributes(
                        name = storiesBeen.name,
                        path = storiesBeen.path,
                        duration = storiesBeen.duration
                    )
                )
                newStories.add(includeStoriesVO)
            }
        }
        return newStories
    }

    /**
     * Returns true as soon as it meets a non-null published story, and false for an empty list or
     * when none is published. For example, [unpublished, null, published] gives true.
     */
    private fun isStoryListAllPublished(storyList: List<IncludeStoriesVO?>): Boolean {
        if (storyList.isNotEmpty()) {
            for (vo in storyList) {
                if (vo == null) continue
                if (vo.isPublished) return true
            }
        }
        return false
    }

    /**
     * Finds the locally saved playlist whose id matches playlistID by string comparison and writes
     * it back with the current time as its last play time; no saved playlists or no match means no
     * write.
     */
    private fun updateSortingCurrentPlaylistRecord(context: Context) {
        if (!isCurrentPlaylistSet) {
            val dao = PlaylistDao.getInstance(SQLDelightHelper.getInstance(context).database, RestApi.gson)
            val mySavedPlaylist = dao.getPlaylist()
            if (mySavedPlaylist.isNotEmpty()) {
                val needToUpdatePlaylist = mySavedPlaylist.find { it.id.toString() == playlistID }
                if (needToUpdatePlaylist != null) {
                    dao.insertSinglePlaylist(needToUpdatePlaylist.updateLastPlayTime(Date().time))
                }
            }
        }
    }

    /**
     * Added in onViewCreate and removed in onViewDestroy; progress and success both send 506 with
     * the affected story so its row can be redrawn.
     */
    private val mStoryDownloadStateListener: DownloadService.IStateListener = object : DownloadService.IStateListener {
        override fun onDownloadInQueue() {
            Timber.d("onDownloadInQueue")
            updateUi(556)
        }

        override fun onDownloading(includeStoriesVO: IncludeStoriesVO?) {
            Timber.d("onDownloading")
            updateUi(506, includeStoriesVO)
        }

        override fun onDownloadSuccess(includeStoriesVO: IncludeStoriesVO?) {
            Timber.d("onDownloadSuccess: ${includeStoriesVO?.id}")
            updateUi(506, includeStoriesVO)
        }

        override fun onDownloadFail(msg: String) {
            Timber.e("onDownloadFail")
            updateUi(1997, msg)
        }
    }

    /**
     * Lets the caller pass the IUpdateUi that every updateUi call in this class reports to.
     */
    @AssistedFactory
    interface Factory {
        fun create(updateUi: IUpdateUi): PlaylistMediaViewModel
    }
}
