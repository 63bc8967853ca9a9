/*
 * Presents the user's playlist library. When the view is created and the user is logged in with a
 * network connection, it fetches all playlists, merges database last-play times into them, stores
 * them locally, sorts them by the configured order and sends them to the view through numbered
 * updateUi codes. It also adds stories received as arguments to an existing or newly created
 * playlist, and mirrors downloaded ones into a local download playlist. findExtra must run before
 * a playlist is picked, and addNewPlaylist leaves flags in fields for its asynchronous callback to
 * read.
 */
package tw.com.pelnenor.storytime.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import timber.log.Timber

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.API
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.api.core.RestApi
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.constants.Constant.ScreenFeature
import tw.com.pelnenor.storytime.db.PlaylistDao
import tw.com.pelnenor.storytime.db.SQLDelightHelper
import tw.com.pelnenor.storytime.di.DownloadDBDataProvider
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.local.SimplePlaylistVO
import tw.com.pelnenor.storytime.model.local.UserVO
import tw.com.pelnenor.storytime.model.request.PostPlaylistRequest
import tw.com.pelnenor.storytime.model.request.PostStoryIdsRequest
import tw.com.pelnenor.storytime.model.response.AllPlaylistResponse
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse
import tw.com.pelnenor.storytime.model.response.NewPlaylistResponse
import tw.com.pelnenor.storytime.model.response.PlaylistDataResponse
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.NetworkUtil
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class StoryLibraryFragmentPresenter constructor(context: Context, updateUi: IUpdateUi) : BasePresenter(context, updateUi) {
    /**
     * Stories to add as a batch. findExtra replaces this only with a non-empty list, and when it
     * is non-empty it takes priority over extraStoryVO in addStoryOrStoryList.
     */
    private var extraStories: List<IncludeStoriesVO> = java.util.ArrayList()
    /**
     * Single story to add when extraStories is empty. If this fresh instance never gets an id, an
     * empty id list is sent.
     */
    private var extraStoryVO = IncludeStoriesVO()
    /**
     * Unsorted playlist list as last received from the server. It is kept so that each re-sort
     * starts from server order and not from the output of a previous sort.
     */
    private var originPlaylist: MutableList<NewPlaylistResponse>? = java.util.ArrayList()
    /**
     * Its action must match the string checked in mRefreshDataReceiver.onReceive, or broadcasts
     * are ignored.
     */
    private val mIntentDataFilter = IntentFilter("RefreshDataReceiver")
    /**
     * Images and flag are saved by addNewPlaylist for createPlaylistCallback, which runs after the
     * create request returns.
     */
    private var mPlaylistImages: List<String>? = java.util.ArrayList()
    private var mIsAutoSaveStory = false
    /**
     * Id, title and referral screen of the source, read from the arguments and used only to log
     * where the added stories came from.
     */
    private var mOriginPlaylistTitle: String? = null
    private var mOriginId: String? = null
    private var mReferral: Constant.ScreenFeature? = null
    override fun onViewCreate() {
        super.onViewCreate()
        // Registered here and unregistered in onViewDestroy. Unregistering a receiver that was
        // never registered throws IllegalArgumentException, so the two lifecycle calls must come
        // in pairs.
        ContextCompat.registerReceiver(context, mRefreshDataReceiver, mIntentDataFilter, ContextCompat.RECEIVER_EXPORTED)
        UserInfoController.instance(context)?.addStatusListener(mUserInfoStatusListener)
        // Only a logged-in user with a network connection triggers a fetch. Code 402 is sent
        // before the request, and the fetch callback later sends 403.
        if (UserInfoController.instance(context)?.isLogin() == true) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                updateUi(402)
                getAllPlaylist()
            } else {
                updateUi(509)
            }
        } else {
            updateUi(541)
        }
    }

    /**
     * Results arrive in getPlaylistDataWithStoriesCallback, which sends code 403 on both success
     * and error.
     */
    private fun getAllPlaylist() {
        API.User.getUserInfoWithPlaylist(getPlaylistDataWithStoriesCallback)
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        context.unregisterReceiver(mRefreshDataReceiver)
        UserInfoController.instance(context)?.removeStatusListener(mUserInfoStatusListener)
    }

    /**
     * The "data" argument may hold either a list of stories or a single story. A list is kept only
     * when non-empty, so an empty list leaves the previous extraStories in place. Referral falls
     * back to VIEW_ALBUM when it is absent or of another type, and API 33 and later use the typed
     * getSerializable overload.
     */
    fun findExtra(bundle: Bundle?) {
        if (bundle != null) {
            if (bundle.get("data") != null) {
                if (bundle.get("data") is List<*> && !(bundle.get("data") as MutableList<IncludeStoriesVO>).isNullOrEmpty()) {
                    extraStories = (bundle.get("data") as MutableList<IncludeStoriesVO>)
                }
                if (bundle.get("data") is IncludeStoriesVO) {
                    extraStoryVO = (bundle.get("data") as IncludeStoriesVO)
                }
            }
            mReferral = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable("referral", ScreenFeature::class.java)
            } else {
                bundle.getSerializable("referral") as? ScreenFeature
            } ?: ScreenFeature.VIEW_ALBUM

            mOriginId = bundle.getString("id")
            mOriginPlaylistTitle = bundle.getString("title")
        }
    }

    /**
     * Creation is asynchronous, so the flag and images are stored in fields for
     * createPlaylistCallback. With isAutoSaveStory true, the pending stories are added to the new
     * playlist; otherwise the whole list is refetched.
     */
    fun addNewPlaylist(name: String, playlistImages: List<String>?, isAutoSaveStory: Boolean) {
        mIsAutoSaveStory = isAutoSaveStory
        mPlaylistImages = playlistImages
        val request = PostPlaylistRequest(name)
        updateUi(402)
        API.Playlist.createPlaylistData(request, createPlaylistCallback)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.bottomSheetSelectPlayList -> {
                updateUi(569)
            }

            R.id.img_back -> {
                updateUi(500)
            }

            R.id.img_upgrade_vip -> {
                updateUi(527)
                val bundle = Bundle()
                bundle.putString("referral", "故事庫")
                updateUi(522, bundle)
            }

            R.id.text_empty_login -> {
                updateUi(523)
                LogService.getInstance().loginShow(null, null, "故事庫")
            }

            R.id.text_sort -> {
                val bundle = Bundle()
                bundle.putString("style", "playingListSort")
                updateUi(525, bundle)
            }

            R.id.view_create_playlist -> {
                updateUi(537)
            }

            R.id.view_download -> {
                // Member policy 0 leads to code 526 instead of opening the page. The same check
                // guards view_record.
                if (UserInfoController.instance(context)?.getMemberPolicy() == 0) {
                    updateUi(526)
                } else {
                    updateUi(516, bundleOf("page" to ScreenFeature.VIEW_DOWNLOAD))
                }
            }

            R.id.view_main -> {
                // A row with a default tag opens that playlist, passing its title and its id as
                // "target". A row tagged under R.id.add instead adds the pending stories to it, so
                // one view id serves both the browse list and the pick-to-add list.
                if (view.tag != null && view.tag is NewPlaylistResponse) {
                    val data = view.tag as NewPlaylistResponse
                    val bundle = Bundle()
                    bundle.putString("title", data.title)
                    bundle.putString("target", data.id.toString())
                    updateUi(540, bundle)
                } else if (view.getTag(R.id.add) != null && view.getTag(R.id.add) is NewPlaylistResponse) {
                    val data = view.getTag(R.id.add) as NewPlaylistResponse
                    if (data.id != null) addStoryOrStoryList(data.id.toString(), data.title)
                }
            }

            R.id.img_close -> {
                updateUi(527)
            }

            R.id.img_close_choose_view -> {
                updateUi(500)
            }

            R.id.view_record -> {
                if (UserInfoController.instance(context)?.getMemberPolicy() == 0) {
                    updateUi(526)
                } else {
                    updateUi(516, bundleOf("page" to ScreenFeature.VIEW_HISTORY))
                }
            }
        }
    }

    //region === 根據 Story 數量以及來源，走不同 Action ===
    private fun addStoryOrStoryList(target: String, playlistTitle: String?) {
        // Sends stories to playlist target, whose id must parse as Int. A non-empty extraStories
        // list is sent with its null ids skipped (ids 4, null, 9 become [4, 9]) and is logged by
        // referral. Otherwise the single extraStoryVO is sent and logged with its own story
        // details.
        if (extraStories.isNotEmpty()) {
            val requestData: ArrayList<Int> = ArrayList()
            for (vo in extraStories) {
                if (vo.id != null) {
                    requestData.add(vo.id!!)
                }
            }
            val request = PostStoryIdsRequest(requestData)
            updateUi(402)
            API.Playlist.addUserPlaylistStory(target.toInt(), request, addUserPlaylistStoryCallback)
            logAddStoryToStoryList(target, playlistTitle)
        } else {
            val requestData: ArrayList<Int> = ArrayList()
            if (extraStoryVO.id != null) requestData.add(extraStoryVO.id!!)
            val request = PostStoryIdsRequest(requestData)
            updateUi(402)
            API.Playlist.addUserPlaylistStory(target.toInt(), request, addUserPlaylistStoryCallback)
            LogService.getInstance().addStoryToStoryList(
                extraStoryVO.id.toString(),
                extraStoryVO.attributes?.name,
                extraStoryVO.albumTitle,
                target,
                playlistTitle,
                extraStoryVO.albumAuthor,
                extraStoryVO.groupAge
            )
        }
    }

    /**
     * Called only from the list branch of addStoryOrStoryList, so extraStories is non-empty and
     * element 0 exists. An album referral logs that first story's album, a playlist referral logs
     * the source playlist id and title, and any other referral only writes an error log.
     */
    private fun logAddStoryToStoryList(
        playlistId: String,
        playlistTitle: String?,
    ) {
        when (mReferral) {
            ScreenFeature.VIEW_ALBUM -> {
                val vo = extraStories[0]
                LogService.getInstance().addAlbumToStoryList(
                    vo.albumId.toString(),
                    vo.albumTitle,
                    playlistId,
                    playlistTitle,
                    vo.albumAuthor,
                    vo.groupAge
                )
            }

            ScreenFeature.VIEW_OFFICIAL_PLAYLIST,
            ScreenFeature.VIEW_USER_PLAYLIST_READ_ONLY,
                -> {
                LogService.getInstance().addPlaylistToStorylist(
                    playlistId,
                    playlistTitle,
                    mOriginId,
                    mOriginPlaylistTitle
                )
            }

            else -> {
                Timber.e("Unknown referral: $mReferral")
            }
        }
    }

    //endregion
    //region === Data handle ===
    private val createPlaylistCallback: UiCallback.Playlist.CreatePlaylistDataCallback =
        object : UiCallback.Playlist.CreatePlaylistDataCallback {
            // After a playlist is created, this either adds the pending stories or refetches the
            // full list. When adding, it also mirrors any downloaded stories into the local
            // download playlist. In both cases the new playlist is inserted into the local
            // database and its creation is logged.
            override fun onCreatePlaylistDataSuccess(playlistResponse: PlaylistDataResponse?) {
                if (playlistResponse?.data != null) {
                    val response = playlistResponse.data
                    if (response != null) {
                        if (mIsAutoSaveStory) {
                            addStoryOrStoryList(response.id.toString(), response.title)
                            // Cleared so that a later addNewPlaylist call without auto-save does
                            // not reuse the flag.
                            mIsAutoSaveStory = false
                            if (checkIsNeedUpdateDownloadPlaylist(extraStories)) {
                                createLocalDownloadPlaylist(
                                    extraStories,
                                    response.id.toString(),
                                    response.title,
                                    mPlaylistImages
                                )
                            }
                        } else {
                            // Neither branch sends 403 directly; the add-story or refetch callback
                            // it starts does.
                            getAllPlaylist()
                        }
                        getPlaylistDao(context).insertSinglePlaylist(response)
                        LogService.getInstance().createStoryList(response.id.toString(), response.title)
                    }
                }
            }

            override fun onError(error: BaseErrorResponse.Error?) {
                updateUi(1997, error?.message)
                updateUi(403)
            }
        }
    private val getPlaylistDataWithStoriesCallback: UiCallback.Playlist.GetAllUserPlaylistCallback =
        object : UiCallback.Playlist.GetAllUserPlaylistCallback {
            // Empty or missing data sends 509 with that empty or null list. Otherwise last-play
            // times from the database are merged in and stored before sorting, which matters
            // because the SORT_RECORD order reads its list back from the database. Code 403
            // follows in every case.
            override fun onGetAllUserPlaylistSuccess(playlistResponse: AllPlaylistResponse?) {
                originPlaylist = playlistResponse?.data?.toMutableList()
                if (originPlaylist.isNullOrEmpty()) {
                    updateUi(509, originPlaylist)
                } else {
                    getPlaylistDao(context).insertPlaylist(refreshCurrentPlaylist(originPlaylist!!))
                    val playList = refreshSortedPlaylist(originPlaylist!!)
                    refreshDownloadPlaylistSorting(playList)
                    updateUi(509, playList)
                }
                updateUi(403)
            }

            override fun onError(error: BaseErrorResponse.Error?) {
                updateUi(1997, error?.message)
                updateUi(403)
            }
        }
    private val addUserPlaylistStoryCallback: UiCallback.Playlist.AddUserPlaylistStoryCallback =
        object : UiCallback.Playlist.AddUserPlaylistStoryCallback {
            // Codes 403, 539 and 500 are sent in that order once the stories are added.
            override fun onAddUserPlaylistStorySuccess() {
                updateUi(403)
                updateUi(539)
                updateUi(500)
            }

            override fun onError(error: BaseErrorResponse.Error?) {
                updateUi(1997, error?.message)
                updateUi(403)
            }
        }

    /**
     * True only when some story has a downloadID other than -1. For downloadIDs -1 and 7 it
     * returns true; for an empty list it returns false.
     */
    private fun checkIsNeedUpdateDownloadPlaylist(extraStories: List<IncludeStoriesVO>): Boolean {
        return if (extraStories.isNotEmpty()) extraStories.any { vo -> vo.downloadID != -1L }
        else false
    }

    private fun createLocalDownloadPlaylist(
        extraStories: List<IncludeStoriesVO>,
        playlistId: String,
        playlistTitle: String?,
        playlistImage: List<String>?,
    ) {
        // Only stories with a non-null id and a downloadID other than -1 are included, so the id
        // list passed on may be empty if every downloaded story lacks an id.
        val storyIDs: MutableList<Int> = java.util.ArrayList()
        if (extraStories.isNotEmpty()) {
            extraStories.forEach { vo ->
                if (vo.id != null && vo.downloadID != -1L) {
                    storyIDs.add(vo.id!!)
                }
            }
        }
        DownloadDBDataProvider.addPlaylistData(context, playlistId, playlistTitle, playlistImage, storyIDs)
    }

    /**
     * Builds a new list and leaves data untouched. Default keeps server order, SORT_ADD reverses
     * it, SORT_RECORD ignores data and takes the playlist table from the database, and SORT_UPDATE
     * orders by the StoryLibraryFragmentPresenterSortPlaylistInlinedSortedByDescendingClosure
     * comparator. Empty input or an unknown code yields an empty list.
     */
    private fun sortPlaylist(
        currentSorting: Int,
        data: MutableList<NewPlaylistResponse>?,
    ): MutableList<NewPlaylistResponse> {
        val mutableData: MutableList<NewPlaylistResponse> = mutableListOf()
        if (!data.isNullOrEmpty()) {
            when (currentSorting) {
                Sorting.SORT_DEFAULT.value -> {
                    mutableData.addAll(data)
                }

                Sorting.SORT_ADD.value -> {
                    mutableData.addAll(data.reversed())
                }

                Sorting.SORT_RECORD.value -> {
                    val dbData = getCurrentPlaylistFromDb()
                    if (dbData != null) mutableData.addAll(dbData)
                }

                Sorting.SORT_UPDATE.value -> {
                    mutableData.addAll(data.sortedWith(StoryLibraryFragmentPresenterSortPlaylistInlinedSortedByDescendingClosure<NewPlaylistResponse>()))
                }

                else -> {}
            }
        }
        return mutableData
    }

    /**
     * Reads the sorting code from AppConfig on each call, so the receiver's re-sort picks up a
     * changed setting.
     */
    private fun refreshSortedPlaylist(data: MutableList<NewPlaylistResponse>): MutableList<NewPlaylistResponse> {
        val sorting = AppConfig.getCurrentSorting()
        return sortPlaylist(sorting, data)
    }

    /**
     * Rewrites the stored download playlist map to follow the sorted order. Local entries that
     * match a sorted playlist come first, in sorted order, and any unmatched locals are appended
     * in their stored order. For example, sorted B, A, C with local A, X, B gives B, A, X. Nothing
     * is saved when no entry results.
     */
    private fun refreshDownloadPlaylistSorting(sortedPlaylist: MutableList<NewPlaylistResponse>) {
        val localDBPlaylist = DownloadDBDataProvider.getPlaylistDownloadList(context).values.toList()
        if (sortedPlaylist.isNotEmpty() || localDBPlaylist.isNotEmpty()) {
            val filterMatchedList: MutableList<SimplePlaylistVO> = java.util.ArrayList()
            for (playlist in sortedPlaylist) {
                val playlistId = playlist.id.toString()
                // singleOrNull returns null when zero or several local entries share the id, so
                // such a playlist adds nothing.
                localDBPlaylist.singleOrNull {
                    it.id == playlistId
                }?.let { filterMatchedList.add(it) }
            }
            val targetList: MutableList<SimplePlaylistVO> = mutableListOf()
            if (localDBPlaylist.size > filterMatchedList.size) {
                targetList.addAll(filterMatchedList)
                for (local in localDBPlaylist) {
                    if (filterMatchedList.none { match -> match.id == local.id }) {
                        targetList.add(local)
                    }
                }
            } else {
                targetList.addAll(filterMatchedList)
            }
            if (targetList.isNotEmpty()) {
                // LinkedHashMap keeps insertion order. A repeated id keeps its first position but
                // takes the later value.
                val playlistMap = LinkedHashMap<String, SimplePlaylistVO>()
                for (vo in targetList) {
                    if (vo.id != null) {
                        playlistMap[vo.id!!] = vo
                    }
                }
                DownloadDBDataProvider.savePlaylistDownloadList(context, playlistMap)
            }
        }
    }

    /**
     * Returns the network list unchanged when the database has no rows. Otherwise each network
     * playlist that has a database row with the same id is replaced by the result of
     * updateLastPlayTime with that row's local last play time, and unmatched playlists pass
     * through.
     */
    private fun refreshCurrentPlaylist(networkPlayList: MutableList<NewPlaylistResponse>): List<NewPlaylistResponse> {
        val currentListFromDB = getCurrentPlaylistFromDb()
        if (currentListFromDB.isEmpty()) return networkPlayList
        val result = networkPlayList.map {
            val data = currentListFromDB.find { f -> it.id == f.id }
            if (data != null) it.updateLastPlayTime(data.localLastPlayTime?.value) else it
        }
        return result
    }

    private fun getCurrentPlaylistFromDb() =
        getPlaylistDao(context).getPlaylist()

    /**
     * Looks up the DAO through PlaylistDao.getInstance on every call, using the app database and
     * RestApi.gson.
     */
    private fun getPlaylistDao(context: Context): PlaylistDao {
        return PlaylistDao.getInstance(SQLDelightHelper.getInstance(context).database, RestApi.gson)
    }

    //endregion
    //region === receiver ===
    private val mRefreshDataReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Only action "RefreshDataReceiver" with status "SORT_PLAYLIST" is handled. It re-sorts
        // the cached server list without a network call, refreshes the download playlist order and
        // sends code 509. Nothing happens before the first non-empty fetch.
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "RefreshDataReceiver") {
                when (intent.getStringExtra("status")) {
                    "SORT_PLAYLIST" -> {
                        if (!originPlaylist.isNullOrEmpty()) {
                            val playList = refreshSortedPlaylist(originPlaylist!!)
                            refreshDownloadPlaylistSorting(playList)
                            updateUi(509, playList)
                        }
                    }
                }
            }
        }
    }

    //endregion
    private val mUserInfoStatusListener: UserInfoController.IStatusListen =
        object : UserInfoController.IStatusListen {
            // Any user info change refetches the list. Logout sends 541, the same code
            // onViewCreate sends when the user is not logged in, while the login and error
            // callbacks do nothing.
            override fun onUserInfoUpdate(userVO: UserVO?) {
                updateUi(402)
                getAllPlaylist()
            }

            override fun onLogin() {
            }

            override fun onLogout() {
                updateUi(541)
            }

            override fun onLoginError(errorMsg: String?) {
            }

            override fun onLogoutError(errorMsg: String?) {
            }
        }

    /**
     * value is compared with the integer from AppConfig.getCurrentSorting in sortPlaylist.
     */
    enum class Sorting(val value: Int) {
        SORT_DEFAULT(0),
        SORT_RECORD(1),
        SORT_ADD(2),
        SORT_UPDATE(3)
    }
}
