/*
 * Drives the album screen's state through a Mavericks view model. On creation it loads the album,
 * starts recommendations only after that load succeeds, and rebuilds the header and story list
 * through onEach subscriptions whenever their inputs change. User actions do not navigate or play
 * directly: they put one-shot requests (UI update, play media, toast, error) into state, and the
 * view clears each one with the matching consume method. Download progress arrives through
 * DownloadService listener callbacks, which are registered in init and removed in onCleared.
 * Opening the playlist sheet loads playlists if none are held, and picking or creating a playlist
 * adds either the selected story or the whole album.
 */
package tw.com.pelnenor.storytime.view.media.album

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.io.Serializable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.core.RestApi
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.constants.FeatureConfig
import tw.com.pelnenor.storytime.db.provider.StoryProvider
import tw.com.pelnenor.storytime.di.DownloadDBDataProvider
import tw.com.pelnenor.storytime.exception.ErrorHandler
import tw.com.pelnenor.storytime.extensions.upsert
import tw.com.pelnenor.storytime.media.state.PlayerState
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.request.PostPlaylistRequest
import tw.com.pelnenor.storytime.model.request.PostStoryIdsRequest
import tw.com.pelnenor.storytime.model.response.AlbumResponse
import tw.com.pelnenor.storytime.model.response.AllPlaylistResponse
import tw.com.pelnenor.storytime.model.response.NewAlbumListResponse
import tw.com.pelnenor.storytime.model.response.NewAlbumResponse
import tw.com.pelnenor.storytime.model.response.NewPlaylistResponse
import tw.com.pelnenor.storytime.model.response.PlaylistDataResponse
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.NetworkUtil
import tw.com.pelnenor.storytime.util.helper.DownloadService
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.media.album.compose.state.AlbumUiState
import tw.com.pelnenor.storytime.view.media.album.compose.state.PlaylistUiState
import tw.com.pelnenor.storytime.view.media.album.compose.state.RecommendationUiState
import tw.com.pelnenor.storytime.view.media.album.compose.state.StoryListUiState
import tw.com.pelnenor.storytime.view.media.album.compose.state.StoryUiState

/**
 * Assisted injection supplies the initial AlbumState while Hilt supplies the services. The class
 * also listens to DownloadService so that download events can update the story list.
 */
class AlbumViewModel @AssistedInject constructor(
    @Assisted initialState: AlbumState,
    private val apiService: RestApi.ApiInterface,
    private val userInfoController: UserInfoController,
    private val logService: LogService,
    internal val downloadService: DownloadService,
    private val downloadDBDataProvider: DownloadDBDataProvider,
    private val storyProvider: StoryProvider,
    internal val featureConfig: FeatureConfig,
    internal val context: Context,
) : BaseMvRxViewModel<AlbumState>(initialState), DownloadService.IStateListener {
    /**
     * Together with the companion, lets Mavericks build this view model through Hilt with the
     * assisted initial state.
     */
    @AssistedFactory
    interface Factory : AssistedViewModelFactory<AlbumViewModel, AlbumState> {
        override fun create(state: AlbumState): AlbumViewModel
    }

    companion object : MavericksViewModelFactory<AlbumViewModel, AlbumState> by HiltMavericksViewModelFactory(AlbumViewModel::class.java)

    /**
     * Used only by deleteDownloadStory, to tell local receivers to remove a media file.
     */
    private val broadcast: LocalBroadcastManager = LocalBroadcastManager.getInstance(context)

    /**
     * Holds the playlist name as it is typed, outside Mavericks state. When it is null or empty,
     * createPlaylist uses the album title instead. It is reset to null after a successful add to a
     * playlist.
     */
    private val _typedPlaylistName = MutableStateFlow<String?>(null)
    val typedPlaylistName: StateFlow<String?> = _typedPlaylistName.asStateFlow()

    /**
     * subscribeAsync runs before fetchAlbumData so that the success handler that starts
     * fetchRecommendations is already in place when the album request finishes.
     */
    init {
        logStateChanges()
        downloadService.addStatusListener(this)
        subscribeAsync()

        fetchAlbumData()

        /**
         * The null check skips the initial state before any album has arrived. Each new response
         * replaces both the story list and the header state, and the share flag comes from
         * featureConfig.
         */
        onEach(prop1 = AlbumState::rawAlbumResponse) { albumResponse ->
            if (albumResponse == null) return@onEach

            setState {
                copy(
                    stories = IncludeStoriesVO.createIncludeStoryList(albumResponse),
                    albumUiState = AlbumUiState.create(albumResponse, featureConfig.featureShareEnable)
                )
            }
        }

        /**
         * Rebuilds the story list when any of the four props changes. The set of downloaded ids is
         * read from downloadService at that moment rather than kept in state, and each cached
         * download must have a non-null id. Later download changes reach the list through the
         * listener callbacks.
         */
        onEach(
            AlbumState::stories,
            AlbumState::currentPlayMedia,
            AlbumState::playerState,
            AlbumState::recommendations
        ) { stories, currentPlayMedia, playerState, recommendations ->
            setState {
                copy(
                    storyListState = StoryListUiState.create(
                        context,
                        stories,
                        currentPlayMedia?.id,
                        playerState,
                        downloadService.cacheDownloadStoryList.map { it.id!! }.toSet(),
                        recommendations.orEmpty(),
                    ),
                )
            }
        }

        /**
         * Only PLAYING gives true; any other player state gives false.
         */
        onEach(prop1 = AlbumState::playerState) { state ->
            setState {
                copy(playing = state == PlayerState.PLAYING)
            }
        }

        /**
         * Mirrors fetchPlaylist: true while Loading, and false for Uninitialized, Success or Fail.
         */
        onEach(prop1 = AlbumState::fetchPlaylist) { async ->
            setState {
                copy(loadingPlaylist = async is Loading)
            }
        }
    }

    private fun subscribeAsync() {
        // Recommendations follow only a successful album load, so a failed load does not request
        // them.
        onAsync(
            AlbumState::fetchAlbumRequest,
            onSuccess = {
                fetchRecommendations()
            }
        )

        // On success, clears the selected story, closes the sheet and queues a toast. It also
        // resets the typed name, so the next created playlist defaults to the album title unless
        // the user types a new name.
        onAsync(
            AlbumState::addToPlaylistRequest,
            onSuccess = {
                setState {
                    val message = context.getString(R.string.add_playlist_success)
                    copy(selectedStoryForPlaylist = null, showPlaylistBottomSheet = false, toastRequest = ToastRequest(message))
                }
                _typedPlaylistName.value = null
            }
        )

        // On failure, appends the decoded message with plus, without the duplicate matching that
        // getApiErrors uses. On success, upserts the new playlist into the held playlist state (a
        // null state stays null) and closes the input dialog.
        onAsync(
            AlbumState::createPlaylistRequest,
            onFail = { e ->
                Timber.e(e, "Api error: ${ErrorHandler.decodeApiError(e)}")
                val error = ErrorMessageRequest(ErrorHandler.decodeErrorMessage(e))
                setState {
                    copy(errors = errors.plus(error))
                }
            },
            onSuccess = { response ->
                setState {
                    copy(
                        playlist = playlist?.upsert(response),
                        showInputDialog = false
                    )
                }
            }
        )

        // A second subscriber on the same request. After a playlist is created, it immediately
        // adds the album, or the selected story, to it. Both handlers run on success, and
        // response.data must be non-null.
        onAsync(
            AlbumState::createPlaylistRequest,
            onSuccess = { response ->
                withState { state ->
                    if (state.selectedStoryForPlaylist == null) addAlbumToPlaylist(state, response.data!!)
                    else addStoryToPlaylist(state, state.selectedStoryForPlaylist, response.data!!)
                }
            }
        )
    }

    /**
     * Null items are ignored; otherwise the matching story is marked as in progress.
     */
    override fun onDownloading(includeStoriesVO: IncludeStoriesVO?) {
        if (includeStoriesVO == null) return

        setState {
            copy(storyListState = storyListState.updateIsProgressing(includeStoriesVO))
        }
    }

    /**
     * The queue and failure callbacks leave the state unchanged.
     */
    override fun onDownloadInQueue() {
    }

    override fun onDownloadSuccess(includeStoriesVO: IncludeStoriesVO?) {
        if (includeStoriesVO == null) return

        setState {
            copy(storyListState = storyListState.updateDownloadSuccess(includeStoriesVO))
        }
    }

    override fun onDownloadFail(msg: String) {
    }

    /**
     * Skipped while an earlier request is in flight. The execute reducer runs first with Loading
     * and then with Success or Fail.
     */
    private fun fetchRecommendations() {
        withState { state ->
            if (state.fetchRecommendationsRequest is Loading) return@withState

            apiService.getAlbumRecommendationsRx(state.albumId.toString()).execute {
                copy(
                    fetchRecommendationsRequest = it,
                    recommendations = getRecommendations(it, recommendations),
                )
            }
        }
    }

    /**
     * Keeps the old list unless the request succeeded. For example, with retained [A, B], Loading
     * or Fail returns [A, B], and Success with data [C] returns [C].
     */
    internal fun getRecommendations(
        async: Async<NewAlbumListResponse>,
        retainValue: List<NewAlbumResponse>?,
    ): List<NewAlbumResponse>? {
        return if (async is Success) {
            async().data
        } else retainValue
    }

    /**
     * The popup flag passed to getApiErrors is pageLoading from the state captured when the fetch
     * starts, not the value set by this reducer.
     */
    private fun fetchAlbumData() {
        withState { state ->
            if (state.fetchAlbumRequest is Loading) return@withState

            apiService.getAlbumDataRx(state.albumId.toString()).execute {
                copy(
                    fetchAlbumRequest = it,
                    rawAlbumResponse = getAlbum(it, rawAlbumResponse),
                    pageLoading = getPageLoading(it),
                    errors = getApiErrors(it, errors, state.pageLoading),
                )
            }
        }
    }

    internal fun getPageLoading(async: Async<AlbumResponse>): Boolean {
        return async is Loading
    }

    /**
     * Results other than Fail return the list unchanged. A failure builds a generic message and
     * passes an equality predicate to upsert, so an equal error already in the list is the one
     * matched.
     */
    internal fun getApiErrors(async: Async<*>, retainValue: List<ErrorMessageRequest>, popup: Boolean): List<ErrorMessageRequest> {
        if (async !is Fail) return retainValue
        val errorMessage = context.getString(R.string.error_api_failure)
        val error = ErrorMessageRequest(errorMessage, popup)
        return retainValue.upsert(error) { it == error }
    }

    /**
     * Called only when the playlist sheet opens and no playlist state is held yet.
     */
    private fun fetchPlaylist() {
        withState { state ->
            if (state.fetchPlaylist is Loading) return@withState

            apiService.getUserAllPlaylistsRx().execute {
                copy(
                    fetchPlaylist = it,
                    playlist = getPlaylist(it, playlist)
                )
            }
        }
    }

    /**
     * A successful response first passes through storyProvider.saveFetchedStory before the UI
     * state is built; otherwise the retained value is kept.
     */
    internal fun getPlaylist(async: Async<AllPlaylistResponse>, retainValue: PlaylistUiState?): PlaylistUiState? {
        if (async is Success) return PlaylistUiState.create(storyProvider.saveFetchedStory(async()))
        return retainValue
    }

    /**
     * Only Success replaces the retained album, and its data must be non-null.
     */
    internal fun getAlbum(async: Async<AlbumResponse>, retainValue: NewAlbumResponse?): NewAlbumResponse? {
        var newValue = retainValue
        if (async is Success) {
            newValue = async().data!!
        }
        return newValue
    }

    /**
     * Unregisters the listener added in init, so the service stops calling into this view model.
     */
    override fun onCleared() {
        super.onCleared()
        downloadService.removeStatusListener(this)
        Timber.d("onCleared")
    }

    fun playAlbum() {
        // A null story means the whole album; the resulting play request carries no media id.
        privateClickPlay(null)
    }

    fun clickPlayStory(story: StoryUiState) {
        privateClickPlay(story.story)
    }

    /**
     * Checks run in order: logged in, allowed to play, stories loaded, story published. A play
     * request is posted only if every check passes. For example, a logged-in user with play rights
     * who taps an unpublished story gets the dialog instead.
     */
    private fun privateClickPlay(story: IncludeStoriesVO?) {
        withState { state ->
            if (isLoggedIn(state)) return@withState

            if (!userInfoController.isAllowPlayMedia()) {
                setState {
                    copy(showUpgradeVipPopUp = true)
                }
                return@withState
            }

            if (state.stories.isNullOrEmpty()) {
                setState {
                    val errorMessage = context.getString(R.string.error_media_player_failure)
                    val error = ErrorMessageRequest(errorMessage)
                    copy(errors = errors.plus(error))
                }
                return@withState
            }

            // A null story (whole album) skips the publish check.
            if (story != null && !story.isPublished) {
                setState {
                    copy(showUnpublishedStoryDialog = AlertRequest(context.getString(R.string.dialog_unpublished_story)))
                }
                return@withState
            }

            sendPlayMedia(story?.id)
        }
    }

    fun closeUpgradeVipDialog() {
        setState {
            copy(showUpgradeVipPopUp = false)
        }
    }

    /**
     * Sends the album title, with a fixed prefix, as the referral extra.
     */
    fun clickUpgradeVip() {
        withState { state ->
            val albumTitle = state.albumUiState.albumTitle
            val data = Bundle().apply {
                putString("referral", "專輯_" + albumTitle)
            }

            sendUiUpdate(522, data)
        }
    }

    /**
     * The network check comes before the login check, so an offline user gets a toast and no login
     * prompt. Nothing is sent until the raw album has loaded.
     */
    fun clickDownloadAlbum() {
        withState { state ->
            if (!NetworkUtil.isNetworkAvailable(context)) {
                val errorMessage = context.getString(R.string.error_network_connect)
                val request = ToastRequest(errorMessage)

                setState {
                    copy(toastRequest = request)
                }
                return@withState
            }

            if (isLoggedIn(state)) return@withState

            val album = state.rawAlbumResponse ?: return@withState
            val data = Bundle().apply {
                putString("style", "album")
                putSerializable("album", album)
                putSerializable("data", state.stories as Serializable)
            }

            sendUiUpdate(594, data)
        }
    }

    // Returns true when the user is not logged in, after asking for login.
    private fun isLoggedIn(state: AlbumState): Boolean {
        return if (!userInfoController.isLogin()) {
            sendUiUpdate(523)
            // Records the login prompt for tracking, with the album id and title.
            logService.loginShow(state.albumId.toString(), state.albumUiState.albumTitle, "專輯")
            true
        } else false
    }

    /**
     * No login check here. Offline gives a toast; otherwise the story goes to the view in a UI
     * update.
     */
    fun postDownloadStory(story: StoryUiState) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            val errorMessage = context.getString(R.string.error_network_connect)
            val request = ToastRequest(errorMessage)

            setState {
                copy(toastRequest = request)
            }
            return
        }

        val data = Bundle().apply {
            putSerializable("data", story.story)
        }

        sendUiUpdate(593, data)
    }

    /**
     * Broadcasts the file removal first, then deletes the story's database rows and its playlist
     * entries, then updates the list and queues a toast. The story id must be non-null.
     */
    fun deleteDownloadStory(story: StoryUiState) {
        val i = Intent()
        i.action = "RefreshDataReceiver"
        i.putExtra("status", "REMOVE_MEDIA_ITEM_FILE")
        i.putExtra("data", story.story)
        broadcast.sendBroadcast(i)

        downloadDBDataProvider.deleteStory(context, story.story)
        downloadDBDataProvider.deleteStoryInPlaylist(context, story.story.id!!)

        setState {
            val message = context.getString(R.string.playlist_download_delete)
            val request = ToastRequest(message)

            copy(
                storyListState = storyListState.updateDeleteDownload(story.story),
                toastRequest = request
            )
        }
    }

    /**
     * A user who is not logged in gets the login prompt, and the menu stays unchanged.
     */
    fun clickStoryMore(story: StoryUiState) {
        withState { state ->
            if (isLoggedIn(state)) return@withState

            setState {
                copy(storyListState = storyListState.updateMenuExpanded(story))
            }
        }
    }

    /**
     * The network is checked inside the reducer. Offline posts a request with no data. Online sets
     * the global share flag and attaches rawAlbumResponse.
     */
    fun clickShareAlbum() {
        setState {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                copy(updateUiRequest = UpdateUiRequest(1998))
            } else {
                AppConfig.clickedAnimationShare = true
                copy(updateUiRequest = UpdateUiRequest(589, rawAlbumResponse))
            }
        }
    }

    /**
     * Passes the recommended album's id and title, the VIEW_ALBUM page, and isAdd false.
     */
    fun gotoAlbum(recommendation: RecommendationUiState) {
        val data = Bundle().apply {
            putInt("id", recommendation.albumId)
            putSerializable("page", Constant.ScreenFeature.VIEW_ALBUM)
            putString("title", recommendation.title)
            putBoolean("isAdd", false)
        }
        sendUiUpdate(516, data)
    }

    /**
     * Every navigation-style request shares this one slot, so a second call before the view
     * consumes it replaces the first.
     */
    private fun sendUiUpdate(reason: Int, data: Bundle? = null) {
        setState {
            copy(updateUiRequest = UpdateUiRequest(reason, data))
        }
    }

    /**
     * The view calls this after handling a request so it is not handled again on the next render.
     */
    fun consumeUpdateUiRequest() {
        setState {
            copy(updateUiRequest = null)
        }
    }

    /**
     * The callers here pass only a media id, so seekToMs stays null.
     */
    private fun sendPlayMedia(mediaItemId: Int? = null, seekToMs: Long? = null) {
        setState {
            copy(
                playMediaRequest = PlayMediaRequest(
                    mediaItemId = mediaItemId,
                    seekToMs = seekToMs
                )
            )
        }
    }

    fun consumePlayMediaRequest() {
        setState {
            copy(playMediaRequest = null)
        }
    }

    /**
     * minus removes the first element equal to the given error.
     */
    fun consumeError(error: ErrorMessageRequest) {
        setState {
            copy(errors = errors.minus(error))
        }
    }

    fun consumeToastRequest() {
        setState {
            copy(toastRequest = null)
        }
    }

    fun closeUnpublishedStoryDialog() {
        setState {
            copy(showUnpublishedStoryDialog = null)
        }
    }

    /**
     * Changing currentPlayMedia also triggers a rebuild of the story list.
     */
    fun updateSelectedStory(includeStoriesVO: IncludeStoriesVO?) {
        if (includeStoriesVO == null) {
            setState {
                copy(currentPlayMedia = null)
            }
            return
        }

        setState {
            copy(currentPlayMedia = includeStoriesVO)
        }
    }

    /**
     * Feeds both the playing flag and the story list rebuild.
     */
    fun updatePlayerState(state: PlayerState) {
        setState {
            copy(playerState = state)
        }
    }

    /**
     * Album overload: the selected story is null, so the whole album is added. Both overloads show
     * a toast when offline.
     */
    fun showPlaylistBottomSheet() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            val errorMessage = context.getString(R.string.error_network_connect)
            val request = ToastRequest(errorMessage)

            setState {
                copy(toastRequest = request)
            }
            return
        }

        privateShowPlaylistBottomSheet(null)
    }

    fun showPlaylistBottomSheet(story: StoryUiState) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            val errorMessage = context.getString(R.string.error_network_connect)
            val request = ToastRequest(errorMessage)

            setState {
                copy(toastRequest = request)
            }
            return
        }

        privateShowPlaylistBottomSheet(story)
    }

    /**
     * Playlists are fetched only if none are held, but the sheet opens at once; loadingPlaylist
     * covers the wait.
     */
    private fun privateShowPlaylistBottomSheet(story: StoryUiState?) {
        withState { state ->
            if (state.playlist == null) fetchPlaylist()

            setState {
                copy(selectedStoryForPlaylist = story, showPlaylistBottomSheet = true)
            }
        }
    }

    /**
     * Clearing the selection means a later addToPlaylist without a selected story adds the whole
     * album.
     */
    fun hidePlaylistBottomSheet() {
        setState {
            copy(selectedStoryForPlaylist = null, showPlaylistBottomSheet = false)
        }
    }

    fun hideInputDialog() {
        setState {
            copy(showInputDialog = false)
        }
    }

    fun showInputDialog() {
        setState {
            copy(showInputDialog = true)
        }
    }

    /**
     * The typed text goes to the flow only, not to Mavericks state.
     */
    fun updatePlaylistTitle(text: String) {
        Timber.d("onTextChanged: $text")
        _typedPlaylistName.value = text
    }

    /**
     * Ignored while a create request is in flight. A null or empty typed name falls back to the
     * album title; for example, with nothing typed on an album titled "Bedtime", the playlist is
     * named "Bedtime". Each reducer step sets playlist to the value captured when the request
     * started.
     */
    fun createPlaylist() {
        withState { state ->
            if (state.createPlaylistRequest is Loading) return@withState

            val playListName = if (TextUtils.isEmpty(_typedPlaylistName.value)) {
                state.albumUiState.albumTitle
            } else _typedPlaylistName.value!!
            apiService.createUserPlaylistsRx(PostPlaylistRequest(playListName)).execute {
                copy(
                    createPlaylistRequest = it,
                    playlist = state.playlist
                )
            }
        }
    }

    /**
     * Ignored while an add is in flight. A null selected story means the whole album is added.
     */
    fun addToPlaylist(playlist: NewPlaylistResponse) {
        withState { state ->
            if (state.addToPlaylistRequest is Loading) return@withState

            if (state.selectedStoryForPlaylist == null) addAlbumToPlaylist(state, playlist)
            else addStoryToPlaylist(state, state.selectedStoryForPlaylist, playlist)
        }
    }

    /**
     * Needs a playlist id and loaded stories, each with an id, and sends all the ids in one
     * request. The log entry is written when the request starts, not on success, and uses the
     * first story's author and age group.
     */
    internal fun addAlbumToPlaylist(state: AlbumState, playlist: NewPlaylistResponse) {
        val playlistId = playlist.id!!
        val storyIds = state.stories?.map { it.id!! }!!
        apiService.addUserPlaylistStoryRx(playlistId, PostStoryIdsRequest.createRequest(storyIds)).execute {
            copy(
                addToPlaylistRequest = it,
                playlist = getPlaylistState(it, state.playlist, playlist),
            )
        }

        val story = state.stories!!.first()
        logService.addAlbumToStoryList(
            albumId = state.albumId.toString(),
            albumName = state.albumUiState.albumTitle,
            storyListId = playlist.id.toString(),
            storyListName = playlist.title,
            author = story.albumAuthor,
            groupAge = story.groupAge,
        )
    }

    /**
     * Loading marks the target playlist as loading; any other result, Success or Fail, marks it as
     * loaded. A null retained value stays null.
     */
    private fun getPlaylistState(
        async: Async<PlaylistDataResponse>,
        retainValue: PlaylistUiState?,
        targetList: NewPlaylistResponse,
    ): PlaylistUiState? {
        return if (async is Loading) {
            retainValue?.updateIsLoading(targetList.id!!)
        } else retainValue?.updateLoaded(targetList.id!!)
    }

    /**
     * Sends only this story's id, and logs when the request starts.
     */
    private fun addStoryToPlaylist(state: AlbumState, story: StoryUiState, playlist: NewPlaylistResponse) {
        val storyVO = story.story
        val playlistId = playlist.id!!
        apiService.addUserPlaylistStoryRx(playlistId, PostStoryIdsRequest.createRequest(listOf(storyVO.id!!))).execute {
            copy(
                addToPlaylistRequest = it,
                playlist = getPlaylistState(it, state.playlist, playlist),
            )
        }

        logService.addStoryToStoryList(
            storyId = storyVO.id.toString(),
            storyName = storyVO.attributes?.name,
            albumName = storyVO.albumTitle,
            storyListId = playlist.id.toString(),
            storyListName = playlist.title,
            author = storyVO.albumAuthor,
            groupAge = storyVO.groupAge,
        )
    }

    /**
     * Collapses every expanded story menu.
     */
    fun hideAllStoriesMenu() {
        setState {
            copy(storyListState = storyListState.hideAllMenu())
        }
    }
}
