/*
 * Handles taps in a bottom "more" menu for a story, a playlist or an album, along with follow-up
 * actions the view asks for: rename, delete all and download. The owning view fills the public
 * fields (story, story list, playlist id and title, images, album, view style, referral) before
 * the menu is used. Each action reads those fields and calls the API, the local download database,
 * AppConfig or the download service, then usually resets the fields with clearData and sends
 * numeric codes to the view through updateUi. Changes that other screens must see are broadcast at
 * once, and a copy is held until isBottomDrawerClosed sends it locally. Server results arrive in
 * the callback fields at the end of the class.
 */
package tw.com.pelnenor.storytime.presenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import java.io.Serializable

import timber.log.Timber

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.API
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.di.DownloadDBDataProvider
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.request.PostPlaylistRequest
import tw.com.pelnenor.storytime.model.request.PostRewardRequest
import tw.com.pelnenor.storytime.model.request.PostStoryIdsRequest
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse
import tw.com.pelnenor.storytime.model.response.NewAlbumResponse
import tw.com.pelnenor.storytime.model.response.PlaylistDataResponse
import tw.com.pelnenor.storytime.model.response.ageGrouping
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.HistoryUtil
import tw.com.pelnenor.storytime.util.NetworkUtil
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.util.helper.DownloadService
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class MoreMenuViewHolderPresenter(context: Context, updateUi: IUpdateUi) : BasePresenter(context, updateUi) {
    private var userInfoController: UserInfoController? = null
    private var downloadService: DownloadService? = null
    /**
     * Last intent built by addTempBroadcast. Each call replaces the previous one, so only the most
     * recent action is delivered locally when the drawer closes.
     */
    private var tempActionIntent: Intent? = null
    /**
     * Set by addTempBroadcast and cleared by isBottomDrawerClosed. Both this flag and
     * tempActionIntent must be set for the local send to happen.
     */
    private var isNeedToSendAction: Boolean = false

    /**
     * Single story the menu acts on, used by the download, delete-download, history and
     * delete-from-playlist actions. clearData resets it to null.
     */
    var includeStoriesVO : IncludeStoriesVO? = null
    var album : NewAlbumResponse? = null
    var playlistImages : List<String> = ArrayList()
    /**
     * Server playlist id as text; an empty value means no playlist. Rename and
     * delete-from-playlist call toInt on it, so in those paths it must hold only digits.
     */
    var playlistId : String = ""
    var playlistTitle : String = ""
    /**
     * Stories of the playlist or album. After clearData this is an empty list, not null, so the
     * let blocks still run but their isEmpty checks skip the work.
     */
    var storyList : List<IncludeStoriesVO>? = null
    /**
     * Compared with playlistStory, playlist, AlbumStory and recordStory to decide whether a local
     * download playlist is written and which download log is sent.
     */
    var viewStyle : String = ""
    var referral : Constant.ScreenFeature? = null

    //MARK: - Override func
    override fun onViewCreate() {
        super.onViewCreate()
        // Must run before any download action, because downloadStory and downloadPlaylistOrAlbum
        // read the member policy through userInfoController and queue work through
        // downloadService.
        userInfoController = UserInfoController.instance(context)
        downloadService = DownloadService.getInstance(context)
    }

    override fun onClick(view: View) {
        // Dispatches on the tapped view's id; ids not listed here do nothing.
        when (view.id) {
            R.id.text_download -> {
                includeStoriesVO?.let {
                    downloadStory(it)
                }
            }
            R.id.text_download_playlist -> {
                downloadPlaylistOrAlbum()
            }
            R.id.text_delete_download -> {
                includeStoriesVO?.let {
                    // Removes the story from the download database and from local playlist data by
                    // its id, then announces the removed file to listeners with the story as
                    // payload.
                    DownloadDBDataProvider. deleteStory(context, it)
                    DownloadDBDataProvider.deleteStoryInPlaylist(context, it.id)
                    addTempBroadcast("REMOVE_MEDIA_ITEM_FILE", it as Serializable)
                    updateUi(406, context.getString(R.string.playlist_download_delete))
                }

                // Runs even when no story is set, so the menu is reset and closed in both cases.
                clearData()
                updateUi(527)
                updateUi(401)

                Timber.e("DB MoreMenu: delete download item")
            }
            R.id.text_delete_history -> {
                includeStoriesVO?.let {
                    // A null or empty result is stored as a new empty list, so the saved history
                    // is never left unset after a delete.
                    var list = HistoryUtil.deleteOldHistory(it, AppConfig.getRecordMediaList())
                    if (list != null && list.isNotEmpty()) {
                        AppConfig.setRecordMediaList(list)
                    }else {
                        list = ArrayList()
                        AppConfig.setRecordMediaList(list)
                    }

                    updateUi(406, context.getString(R.string.history_delete))
                    addTempBroadcast("REFRESH_MEDIA_LIST", null)
                }

                clearData()
                updateUi(527)
                updateUi(401)
            }
            R.id.text_rename_playlist -> {
                updateUi(537, playlistTitle)
            }
            R.id.text_delete_playlist -> {
                updateUi(536, "playlist")
            }
            R.id.text_playlist -> {
                // The offline check comes first. Returning here leaves the fields intact, unlike
                // the other paths in this branch, which end in clearData.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    updateUi(1998)
                    return
                }

                // Both branches can fire: if a single story and a non-empty story list are both
                // set, the view receives two bundles with the same code. The single-story bundle
                // uses the story id as its id, while the list bundle uses playlistId.
                includeStoriesVO?.let {
                    val bundle = Bundle()
                    bundle.putSerializable("data", it as Serializable)
                    val id = it.id.toString()
                    bundle.putString("id", id)
                    bundle.putString("title", playlistTitle)
                    bundle.putSerializable("referral", referral)
                    bundle.putSerializable("images", playlistImages as Serializable)

                    updateUi(538, bundle)
                }

                storyList?.let {
                    if (!it.isEmpty()) {
                        val bundle = Bundle()
                        bundle.putSerializable("data", it as Serializable)
                        bundle.putString("id", playlistId)
                        bundle.putString("title", playlistTitle)
                        bundle.putSerializable("referral", referral)
                        bundle.putSerializable("images", playlistImages as Serializable)
                        updateUi(538, bundle)
                    }
                }

                clearData()
                updateUi(527)
                updateUi(401)
            }
            R.id.text_delete_from_playlist -> {
                // Needs both a playlist id and a story id. Without them nothing happens and the
                // fields are not cleared.
                if (!TextUtils.isEmpty(playlistId)) {
                    includeStoriesVO?.let {
                        if (it.id != null) {
                            val storyIds : ArrayList<Int> = ArrayList()
                            if (it.id != null) {
                                storyIds.add(it.id!!)
                            }

                            val postRequestData = PostStoryIdsRequest(storyIds)
                            updateUi(402)
                            API.Playlist.deleteUserPlaylistStory(playlistId.toInt(), postRequestData, deleteUserPlaylistStoryCallback)

                            // Logged right after the request is sent, without waiting for the
                            // server result. The result is handled by
                            // deleteUserPlaylistStoryCallback.
                            LogService.getInstance().removeStoryFormStoryList(it.id!!.toString(), it.attributes?.name, playlistId, playlistTitle)
                        }
                    }
                }
            }
            R.id.text_delete_all_history -> {
                updateUi(536, "record")
            }
            R.id.text_delete_all_download_list -> {
                updateUi(536, "download")
            }
            R.id.text_playlist_sorting_add -> {
                // UiUtil.isCanClick guards against repeated taps. The chosen sorting is stored in
                // AppConfig, and listeners are told to re-sort through the SORT_PLAYLIST status.
                if (UiUtil.isCanClick()) {
                    AppConfig.setCurrentSorting(StoryLibraryFragmentPresenter.Sorting.SORT_ADD.value)
                    updateUi(401)
                    addTempBroadcast("SORT_PLAYLIST", null)

                    LogService.getInstance().changeSortStoryList(StoryLibraryFragmentPresenter.Sorting.SORT_ADD.value)
                }
            }
            R.id.text_playlist_sorting_update -> {
                if (UiUtil.isCanClick()) {
                    AppConfig.setCurrentSorting(StoryLibraryFragmentPresenter.Sorting.SORT_UPDATE.value)
                    updateUi(401)
                    addTempBroadcast("SORT_PLAYLIST", null)

                    LogService.getInstance().changeSortStoryList(StoryLibraryFragmentPresenter.Sorting.SORT_UPDATE.value)
                }
            }
            R.id.text_playlist_sorting_record -> {
                if (UiUtil.isCanClick()) {
                    AppConfig.setCurrentSorting(StoryLibraryFragmentPresenter.Sorting.SORT_RECORD.value)
                    updateUi(401)
                    addTempBroadcast("SORT_PLAYLIST", null)

                    LogService.getInstance().changeSortStoryList(StoryLibraryFragmentPresenter.Sorting.SORT_RECORD.value)
                }
            }
            R.id.text_playlist_sorting_default -> {
                if (UiUtil.isCanClick()) {
                    AppConfig.setCurrentSorting(StoryLibraryFragmentPresenter.Sorting.SORT_DEFAULT.value)
                    addTempBroadcast("SORT_PLAYLIST", null)
                    LogService.getInstance().changeSortStoryList(StoryLibraryFragmentPresenter.Sorting.SORT_DEFAULT.value)

                    updateUi(401)
                }

            }
            R.id.view_album_sheet -> {
                clearData()
                updateUi(527)
                updateUi(401)
                updateUi(570)

                // Fields are reset first, then the album is read from the view's tag rather than
                // from the fields. If albumId is null, the bundle lacks an id key but is still
                // sent.
                if (view.tag is IncludeStoriesVO) {
                    val storyVO = view.tag as IncludeStoriesVO
                    val bundle = Bundle()
                    if (storyVO.albumId != null) {
                        bundle.putInt("id", storyVO.albumId!!)
                    }
                    bundle.putSerializable("page", Constant.ScreenFeature.VIEW_ALBUM)
                    bundle.putString("title", storyVO.albumTitle)
                    bundle.putBoolean("isAdd", true)

                    updateUi(516, bundle)
                }
            }
            R.id.text_cancel, R.id.img_close -> {
                clearData()
                updateUi(527)
                updateUi(401)
            }
            R.id.img_upgrade_vip -> {
                clearData()
                updateUi(527)
                updateUi(401)
                updateUi(570)

                val output = Bundle()
                if (album != null) {
                    output.putString("referral", "專輯_".plus(album!!.title))
                }else if (!TextUtils.isEmpty(playlistTitle)) {
                    output.putString("referral", "播放清單_".plus(playlistTitle))
                }

                updateUi(522, output)
            }
        }
    }

    //MARK: - Function
    fun isBottomDrawerClosed() {
        // Called by the view when the bottom drawer closes. It replays the held intent through
        // LocalBroadcastManager once, then clears it, so a second call sends nothing.
        if (isNeedToSendAction) {
            if (tempActionIntent != null) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(tempActionIntent!!)
                tempActionIntent = null
            }
            isNeedToSendAction = false
        }
    }

    /**
     * Playlist
     */
    fun deleteAllPlaylist() {
        // Does nothing without a playlist id. The local playlist is deleted right after the
        // request is sent, without waiting for the server answer.
        if (!TextUtils.isEmpty(playlistId)) {
            updateUi(402)
            API.Playlist.deletePlaylistData(playlistId, deletePlaylistDataCallback)
            DownloadDBDataProvider.deletePlaylist(context, playlistId)
        }
    }

    fun deleteAllDownloadList() {
        // For a non-empty list, each story is removed from the download database and the
        // playlist's local record is removed if an id is set. syncPlaylist runs after those
        // deletions. The reset and close codes below are sent in every case.
        storyList?.let { list ->
            if (!list.isEmpty()) {
                for (story in list) {
                    DownloadDBDataProvider.deleteStory(context, story)
                }

                if (!TextUtils.isEmpty(playlistId)) {
                    DownloadDBDataProvider.deletePlaylist(context, playlistId)
                }

                DownloadDBDataProvider.syncPlaylist(context)

                updateUi(406, context.getString(R.string.playlist_download_delete))
                addTempBroadcast("REMOVE_MEDIA_ITEM_FILE", null)
            }
        }

        clearData()
        updateUi(403)
        updateUi(401)
        updateUi(527)
    }

    fun deleteAllHistoryList() {
        // Clears the saved history and tells listeners to drop all media items; no server call is
        // made.
        AppConfig.clearRecordMediaData()
        addTempBroadcast("DELETE_ALL_MEDIA_ITEMS", null)

        clearData()
        updateUi(527)
        updateUi(401)
    }

    fun renamePlaylist(name: String) {
        // Requires a numeric playlistId. The local download playlist is renamed as soon as the
        // request is sent; the callback clears the fields only after a successful answer.
        if (!TextUtils.isEmpty(playlistId)) {
            val requestData = PostPlaylistRequest(name)
            updateUi(402)
            API.Playlist.renamePlaylistData(playlistId.toInt(), requestData, postRenamePlaylistDataCallback)
            DownloadDBDataProvider.renameDownloadPlaylist(context, playlistId, name)
        }
    }

    fun downloadPlaylistOrAlbum() {
        // Downloads are refused only when memberPolicy equals 0 or 1. In that case the view gets
        // code 526 and the fields are kept.
        if (userInfoController?.memberPolicy != 0 && userInfoController?.memberPolicy != 1) {
            storyList?.let { data ->
                if (!data.isEmpty()) {
                    // A story counts as already downloaded when an entry in this cache has the
                    // same id. Example: list ids 1, 2 and 3 with id 2 found in the cache gives
                    // reward posts and completion logs for ids 1 and 3 only, while all three are
                    // passed to the queue.
                    val previousList = DownloadService.getInstance(context).cacheDownloadStoryList

                    downloadService?.addInDownloadQueue(data)

                    for (story in data) {
                        var isAlreadyDownload = false
                        for (item in previousList) {
                            if (item.id == story.id) {
                                isAlreadyDownload = true
                                break
                            }
                        }

                        if (!isAlreadyDownload) {
                            val rewardRequestData = createRewardRequest(story)
                            API.Reward.postReward(rewardRequestData, postRewardCallback)
                            LogService.getInstance().storyListenComplete(story.id?.toString(), story.attributes?.name, story.albumTitle, story.albumAuthor, story.groupAge)
                        }
                    }

                    // Only playlist views write a local download playlist. It uses the current
                    // playlistId, title and images, so this call must come before clearData.
                    if ("playlistStory" == viewStyle
                            || "playlist" == viewStyle) {
                        createLocalDownloadPlaylist(data)
                    }

                    updateUi(406, context.getString(R.string.playlist_download_hint))
                    // The playlist log wins when both its id and title are set; the album log is
                    // sent only otherwise.
                    if (!TextUtils.isEmpty(playlistId)
                            && !TextUtils.isEmpty(playlistTitle)) {
                        LogService.getInstance().downloadStoryList(playlistId, playlistTitle)
                    } else if (album != null) {
                        LogService.getInstance().downloadAlbum(album!!.id.toString(), album!!.title, album!!.authors, ageGrouping(album?.minimumAge, album?.maximumAge))
                    }
                }
            }

            clearData()
            updateUi(527)
            updateUi(401)
        }else {
            updateUi(526)
        }
    }

    fun downloadStory(story: IncludeStoriesVO) {
        if (userInfoController?.memberPolicy != 0 && userInfoController?.memberPolicy != 1) {
            // Stored so the story is the current one while the method runs; clearData at the end
            // resets it.
            includeStoriesVO = story
            //判斷是否有下載過
            val currentDownloadList = DownloadService.getInstance(context).cacheDownloadStoryList
            var previousStory : IncludeStoriesVO? = null
            for (item in currentDownloadList) {
                if (item.id == story.id) {
                    previousStory = item
                    break
                }
            }

            // Nothing is queued, rewarded or logged for a story already in the download cache, but
            // the menu is still reset and closed.
            if (previousStory == null) {
                downloadService?.addInDownloadQueue(story)
                if ("playlistStory" == viewStyle
                        || "playlist" == viewStyle) {
                    createLocalDownloadPlaylist(story)
                }

                val data = createRewardRequest(story)
                API.Reward.postReward(data, postRewardCallback)
                LogService.getInstance().storyListenComplete(story.id?.toString(), story.attributes?.name, story.albumTitle, story.albumAuthor, story.groupAge)

                updateUi(406, context.getString(R.string.playlist_download_hint))

                // Other view styles send no download log.
                when (viewStyle) {
                    "playlistStory" -> LogService.getInstance().downloadStory(story.id?.toString(), story.attributes?.name, story.albumTitle, "播放清單", story.albumAuthor, story.groupAge)
                    "AlbumStory" -> LogService.getInstance().downloadStory(story.id?.toString(), story.attributes?.name, story.albumTitle, "專輯", story.albumAuthor, story.groupAge)
                    "recordStory" -> LogService.getInstance().downloadStory(story.id?.toString(), story.attributes?.name, story.albumTitle, "故事庫_播放紀錄", story.albumAuthor, story.groupAge)
                }
            }

            clearData()
            updateUi(527)
            updateUi(401)
        }else {
            updateUi(526)
        }
    }

    fun isAlreadyDownload(): Boolean {
        // Returns true when the current story's id matches an entry in the download cache. It
        // returns false when there is no current story or when the cache is null or empty.
        var previousStory : IncludeStoriesVO? = null
        includeStoriesVO?.let { story ->
            val currentDownloadList = DownloadService.getInstance(context).cacheDownloadStoryList
            if (currentDownloadList != null && !currentDownloadList.isEmpty()) {
                for (item in currentDownloadList) {
                    if (item.id == story.id) {
                        previousStory = item
                        break
                    }
                }
            }
        }

        return previousStory != null
    }

    internal fun addTempBroadcast(type: String, data: java.io.Serializable?) {
        // The intent is delivered in two ways. A copy is broadcast at once, restricted to this
        // app's package through setPackage, and the stored intent is sent locally later by
        // isBottomDrawerClosed. The action is RefreshDataReceiver, the type goes into the status
        // extra, and a non-null payload goes into data.
        isNeedToSendAction = true

        tempActionIntent = Intent()
        tempActionIntent!!.action = "RefreshDataReceiver"
        tempActionIntent!!.putExtra("status", type)
        if (data != null) {
            tempActionIntent!!.putExtra("data", data)
        }

        context.sendBroadcast(Intent(tempActionIntent!!).setPackage(context.packageName))
    }

    fun clearData() {
        // Non-null fields get empty values. storyList gets an empty list, which the download and
        // playlist paths treat as nothing to do.
        includeStoriesVO = null
        storyList = ArrayList()
        playlistImages = ArrayList()
        playlistId = ""
        playlistTitle = ""
        album = null
    }

    private fun createLocalDownloadPlaylist(stories: List<IncludeStoriesVO>) {
        // Stories with a null id are skipped. The playlist record is still written when no ids
        // remain; an empty input gives an empty id list.
        val storyIds : MutableList<Int> = ArrayList()
        //Create data
        if (!stories.isEmpty()) {
            for (vo in stories) {
                if (vo.id != null) {
                    storyIds.add(vo.id!!)
                }
            }
        }
        DownloadDBDataProvider.addPlaylistData(context, playlistId, playlistTitle, playlistImages, storyIds)
    }

    private fun createLocalDownloadPlaylist(includeStoriesVO: IncludeStoriesVO) {
        // Single-story form: the id list holds one entry, or none when the id is null. It is
        // stored under the current playlist id, title and images.
        val storyIds : MutableList<Int> = java.util.ArrayList()
        //Create data
        if (includeStoriesVO.id != null) {
            storyIds.add(includeStoriesVO.id!!)
        }
        DownloadDBDataProvider.addPlaylistData(context, playlistId, playlistTitle, playlistImages, storyIds)
        Timber.e("DB MoreMenu: createLocalDownloadPlaylist")
    }

    private fun createRewardRequest(includeStoriesVO: IncludeStoriesVO) : PostRewardRequest {
        // Reward requests always use the type "stories" together with the story id, which may be
        // null.
        return PostRewardRequest("stories", includeStoriesVO.id)
    }

    private val postRewardCallback : UiCallback.Reward.PostRewardCallback = MoreMenuViewHolderPresenterPostRewardCallbackClosure()

    /**
     * On a successful rename with data, the view codes are sent, listeners get REFRESH_MEDIA_LIST
     * with the returned playlist, the fields are cleared, and the new title is logged. A response
     * without data does nothing. On error the message is shown and the menu closes, but the fields
     * are not cleared.
     */
    private val postRenamePlaylistDataCallback : UiCallback.Playlist.PostRenamePlaylistDataCallback = object : UiCallback.Playlist.PostRenamePlaylistDataCallback {
        override fun onPostRenamePlaylistDataSuccess(playlistResponse: PlaylistDataResponse?) {
            playlistResponse?.data?.let {
                updateUi(403)
                updateUi(527)
                updateUi(401)
                addTempBroadcast("REFRESH_MEDIA_LIST", it as Serializable)
                clearData()

                LogService.getInstance().renameStoryList(it.id.toString(), it.title)
            }
        }

        override fun onError(errorResponse: BaseErrorResponse.Error?) {
            updateUi(1997, errorResponse?.message)
            updateUi(403)
            updateUi(527)
            updateUi(401)
        }
    }

    private val deletePlaylistDataCallback : UiCallback.Playlist.DeletePlaylistDataCallback = MoreMenuViewHolderPresenterDeletePlaylistDataCallbackClosure(context, this)

    /**
     * On success the menu closes, a refresh is broadcast without a payload, and the fields are
     * cleared. On error the message is shown and the menu closes without clearing the fields.
     */
    private val deleteUserPlaylistStoryCallback : UiCallback.Playlist.DeleteUserPlaylistStoryCallback = object : UiCallback.Playlist.DeleteUserPlaylistStoryCallback {
        override fun onDeleteUserPlaylistStoryCallbackSuccess() {
            updateUi(403)
            updateUi(527)
            updateUi(401)
            addTempBroadcast("REFRESH_MEDIA_LIST", null)
            clearData()
        }

        override fun onError(errorResponse: BaseErrorResponse.Error?) {
            updateUi(1997, errorResponse?.message)
            updateUi(403)
            updateUi(527)
            updateUi(401)
        }
    }
}
