/*
 * Drives a celebrity playlist screen as a Mavericks view model. It loads the celebrity's playlist
 * from the API, turns the published stories into list items, and reacts to taps on play, download,
 * share, upgrade and add-to-playlist. All screen data lives in CelebrityPlaylistState: user
 * actions and API results change it through setState or execute, and onEach subscriptions rebuild
 * derived UI state, such as the story list, whenever the raw fields they watch change. One-shot
 * requests for the UI (toasts, play requests, UI updates, alerts) stay in state until the matching
 * consume or close method clears them. Download progress arrives through the DownloadAudioService
 * listener, and a successful logout of an exceeded account triggers a reload.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.core.os.bundleOf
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
import tw.com.pelnenor.storytime.model.local.UserVO
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.request.PostPlaylistRequest
import tw.com.pelnenor.storytime.model.request.PostStoryIdsRequest
import tw.com.pelnenor.storytime.model.response.AllPlaylistResponse
import tw.com.pelnenor.storytime.model.response.PlaylistDataResponse
import tw.com.pelnenor.storytime.model.response.NewPlaylistResponse
import tw.com.pelnenor.storytime.model.response.UpgradeVipDialogRemoteConfig
import tw.com.pelnenor.storytime.model.response.ageGrouping
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.FilePathUtil
import tw.com.pelnenor.storytime.util.NetworkUtil
import tw.com.pelnenor.storytime.util.helper.DownloadAudioService
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.util.remoteConfig.RemoteConfigHelper
import tw.com.pelnenor.storytime.view.compose.request.AlertRequest
import tw.com.pelnenor.storytime.view.compose.request.ErrorMessageRequest
import tw.com.pelnenor.storytime.view.compose.request.PlayMediaRequest
import tw.com.pelnenor.storytime.view.compose.request.ToastRequest
import tw.com.pelnenor.storytime.view.compose.request.UpdateUiRequest
import tw.com.pelnenor.storytime.view.media.album.compose.UpgradeVipDialogState
import tw.com.pelnenor.storytime.view.media.album.compose.state.PlaylistUiState
import tw.com.pelnenor.storytime.view.media.album.compose.state.StoryListUiState
import tw.com.pelnenor.storytime.view.media.album.compose.state.StoryUiState
import tw.com.pelnenor.storytime.view.media.celebrity.compose.CelebrityPlaylistUIState

/**
 * The initial state is passed in through the assisted factory, and every other dependency is
 * injected. The class registers itself as a download listener, so download callbacks reach the
 * story list.
 */
class CelebrityPlaylistViewModel @AssistedInject constructor(
    @Assisted initialState: CelebrityPlaylistState,
    private val apiService: RestApi.ApiInterface,
    private val userInfoController: UserInfoController,
    private val logService: LogService,
    private val downloadAudioService: DownloadAudioService,
    private val downloadDBDataProvider: DownloadDBDataProvider,
    private val storyProvider: StoryProvider,
    private val featureConfig: FeatureConfig,
    private val context: Context,
    private val remoteConfigHelper: RemoteConfigHelper
) : BaseMvRxViewModel<CelebrityPlaylistState>(initialState), DownloadAudioService.IStateListener {

    /**
     * Hilt implements this factory. The companion's HiltMavericksViewModelFactory uses it to build
     * the view model with the state Mavericks supplies.
     */
    @AssistedFactory
    interface Factory : AssistedViewModelFactory<CelebrityPlaylistViewModel, CelebrityPlaylistState> {
        override fun create(state: CelebrityPlaylistState): CelebrityPlaylistViewModel
    }

    companion object : MavericksViewModelFactory<CelebrityPlaylistViewModel, CelebrityPlaylistState> by HiltMavericksViewModelFactory(
        CelebrityPlaylistViewModel::class.java
    )

    /**
     * Used only by deleteDownloadStory, to tell in-process receivers that a downloaded file was
     * removed.
     */
    private val broadcast: LocalBroadcastManager = LocalBroadcastManager.getInstance(context)
    /**
     * The playlist name being typed lives outside the Mavericks state as its own flow.
     * updatePlaylistTitle writes it, createPlaylist reads it, and it is reset to null once a
     * playlist is created.
     */
    private val _typedPlaylistName: MutableStateFlow<String?> = MutableStateFlow(null)
    val typedPlaylistName = _typedPlaylistName.asStateFlow()

    /**
     * Kept in a field so the exact same instance can be removed in onCleared.
     */
    private val mUserInfoStatusListener: UserInfoController.IStatusListen =
        object : UserInfoController.IStatusListen {

            /**
             * After a logout of an exceeded account succeeds, the celebrity data is requested
             * again so the page reflects the new account status.
             */
            override fun onLogout() {
                fetchCelebrityData()
            }
            override fun onLogin() {}
            override fun onLoginError(errorMessage: String?) {}
            override fun onLogoutError(errorMessage: String?) {}
            override fun onUserInfoUpdate(user: UserVO?) {}
        }

    /**
     * Both listeners are registered before the first fetch so that callbacks arriving during
     * startup are delivered. Each one is removed again in onCleared.
     */
    init {
        logStateChanges()
        downloadAudioService.addStatusListener(this)
        userInfoController.addStatusListener(mUserInfoStatusListener)

        subscribeAsync()
        fetchCelebrityData()
        subscribeEach()
    }

    /**
     * Async subscriptions react only to the outcome of the requests started by createPlaylist and
     * addToPlaylist.
     */
    private fun subscribeAsync() {
        // On success, the created playlist is merged into the cached playlist state. If that state
        // was never fetched, it stays null. The typed name is then cleared, so the next playlist
        // falls back to the celebrity title.
        onAsync(CelebrityPlaylistState::createPlaylistRequest, onSuccess = { response ->
            setState {
                copy(
                    playlist = playlist?.upsert(response)
                )
            }
            _typedPlaylistName.value = null
        })

        // Both outcomes close the bottom sheet and drop the selected story, so the next
        // addToPlaylist call starts again from the whole celebrity.
        onAsync(CelebrityPlaylistState::addToPlaylistRequest,
            onFail = { throwable ->
                Timber.e(throwable, "Api error: " + ErrorHandler.decodeApiError(throwable))
                val errorMessage = ErrorMessageRequest(message = ErrorHandler.decodeErrorMessage(throwable))
                setState {
                    // The decoded message is upserted with an equality match, so a repeated
                    // failure with the same message is matched against the entry already in the
                    // list.
                    copy(
                        errors = errors.upsert(errorMessage) { error ->
                            error == errorMessage
                        },
                        showPlaylistBottomSheet = false,
                        selectedStoryForPlaylist = null
                    )
                }
            },
            onSuccess = {
                setState {
                    copy(
                        toastRequest = ToastRequest(context.getString(R.string.add_playlist_success)),
                        showPlaylistBottomSheet = false,
                        selectedStoryForPlaylist = null
                    )
                }
            })

        // A second subscription to the same request: when a playlist is created, the selected
        // story, or every story of this celebrity when none is selected, is immediately added to
        // it. It uses the current state and the data in the response, which must be present
        // because of the !!.
        onAsync(CelebrityPlaylistState::createPlaylistRequest, onSuccess = { response ->
            withState {
                if (it.selectedStoryForPlaylist == null) {
                    addCelebrityToPlaylist(it, response.data!!)
                } else {
                    addStoryToPlaylist(it, it.selectedStoryForPlaylist, response.data!!)
                }
            }
        })
    }

    private fun subscribeEach() {
        // A null response is ignored, so the old stories stay until a new response arrives.
        onEach(CelebrityPlaylistState::rawCelebrityPlaylistResponse) { response ->
            response?.let {
                setState {
                    copy(
                        celebrityPlaylistUIState = CelebrityPlaylistUIState.create(
                            it, featureConfig.featureShareEnable
                        ),
                        stories = it.stories?.filter { response ->
                            response.isPublished ?: true
                        }?.map { story ->
                            IncludeStoriesVO(
                                id = story.id,
                                albumId = story.albumId,
                                playListId = this.celebrityId,
                                albumImgPath = story.albumImagePath,
                                albumTitle = story.albumTitle,
                                albumAuthor = story.albumAuthorsForPlaylist,
                                groupAge = ageGrouping(story.minimumAge, story.maximumAge),
                                uri = FilePathUtil.getDownloadStoryPath(story.id!!),
                                isPublished = story.isPublished ?: true,
                                attributes = IncludeStoriesVO.Attributes(
                                    name = story.name,
                                    path = story.path,
                                    duration = story.duration
                                )
                            )
                        } ?: emptyList()
                    )
                }
            }
        }

        // The story list UI is rebuilt whenever the stories, the current media or the player state
        // changes, so the playing marker and the download flags follow all three.
        onEach(
            CelebrityPlaylistState::stories,
            CelebrityPlaylistState::currentPlayMedia,
            CelebrityPlaylistState::playerState
        ) { list, playMedia, playerState ->
            setState {
                // The downloaded ids come from the download service cache at rebuild time, and a
                // cached entry with a null id would throw. The in-queue list is always empty here.
                copy(
                    storyListState = StoryListUiState.create(
                        context,
                        list,
                        playMedia?.id,
                        playerState,
                        downloadAudioService.getCacheDownloadStoryList().map { it.id!! }
                            .toSet(),
                        emptyList()
                    ).copy(
                        isLogin = userInfoController.isLogin,
                        isAllowedToPlayFull = userInfoController.isAllowPlayMedia()
                    )
                )
            }
        }

        // playing is true only for PLAYING. Every other player state counts as not playing.
        onEach(CelebrityPlaylistState::playerState) { state ->
            setState {
                copy(playing = state == PlayerState.PLAYING)
            }
        }

        // loadingPlaylist follows only the playlist fetch, not the celebrity fetch, which sets
        // pageLoading instead.
        onEach(CelebrityPlaylistState::fetchPlaylist) {
            setState {
                copy(loadingPlaylist = it is Loading)
            }
        }

        // A view event is logged each time a non-null upgrade dialog state is emitted. Closing the
        // dialog sets it to null, which logs nothing.
        onEach(CelebrityPlaylistState::showUpgradeVipPopUp) {
            it?.let(logService::subscriptionPopupView)
        }
    }

    /**
     * Unregisters the listeners added in init, so the services stop calling back into a cleared
     * view model.
     */
    override fun onCleared() {
        super.onCleared()
        Timber.d("onCleared")
        downloadAudioService.removeStatusListener(this)
        userInfoController.removeStatusListener(mUserInfoStatusListener)
    }

    /**
     * The checks run in this order: network, then login, then VIP membership. Each failing check
     * sets its own prompt and stops the download.
     */
    fun clickDownloadCelebrity() = withState { state ->
        if (!NetworkUtil.isNetworkAvailable(context)) {
            setState {
                copy(toastRequest = ToastRequest(context.getString(R.string.error_network_connect)))
            }
            return@withState
        }
        if (isLoggedIn(state)) {
            return@withState
        }
        if (isVip(state, "下載")) {
            return@withState
        }

        // Both the raw response and the stories must already be loaded. The !! on either one
        // throws if they are not.
        val bundle = bundleOf(
            "style" to "celebrityPlaylist",
            "id" to state.rawCelebrityPlaylistResponse!!.id.toString(),
            "title" to state.rawCelebrityPlaylistResponse.title,
            "data" to state.stories!! as Serializable
        )
        sendUiUpdate(594, bundle = bundle)
    }

    /**
     * Unlike the whole-celebrity download, this checks login and VIP before the network, so an
     * offline user who is not logged in sees the login prompt instead of the network toast.
     */
    fun postDownloadStory(story: StoryUiState) = withState { state ->
        if (isLoggedIn(state)) {
            return@withState
        }
        if (isVip(state, "下載")) {
            return@withState
        }
        if (!NetworkUtil.isNetworkAvailable(context)) {
            setState {
                copy(toastRequest = ToastRequest(context.getString(R.string.error_network_connect)))
            }
            return@withState
        }

        val bundle = bundleOf(
            "style" to "celebrityPlaylistStory",
            "data" to story.story as Serializable
        )
        sendUiUpdate(593, bundle = bundle)
    }

    /**
     * A null story is ignored. Otherwise only that story's progress flag is changed, and the rest
     * of the list stays as it is.
     */
    override fun onDownloading(includeStoriesVO: IncludeStoriesVO?) {
        includeStoriesVO?.let {
            setState {
                copy(
                    storyListState = storyListState.updateIsProgressing(it),
                )
            }
        }
    }

    override fun onDownloadFail(msg: String) {
    }

    override fun onDownloadInQueue() {
    }

    /**
     * A null story is ignored. Otherwise that story is marked as downloaded in the current list
     * state.
     */
    override fun onDownloadSuccess(includeStoriesVO: IncludeStoriesVO?) {
        includeStoriesVO?.let {
            setState {
                copy(
                    storyListState = storyListState.updateDownloadSuccess(it),
                )
            }
        }
    }

    /**
     * The Loading guard keeps a second call from starting a parallel request while the first one
     * is still running.
     */
    private fun fetchCelebrityData() = withState { state ->
        if (state.fetchCelebrityRequest is Loading) return@withState
        apiService.getCelebrity(state.celebrityId.toString()).execute {
            // On a non-success result, the response kept is the one from the snapshot taken when
            // the call started. So a failed reload leaves the previously shown data in place.
            copy(
                pageLoading = it is Loading,
                fetchCelebrityRequest = it,
                rawCelebrityPlaylistResponse = if (it is Success) it.invoke().data
                else state.rawCelebrityPlaylistResponse,
                errors = getApiErrors(it, this.errors, true),
            )
        }
    }

    /**
     * Turns a failed request into a generic error entry that uses the same string for title and
     * message. popup decides how it is shown: the celebrity fetch passes true and playlist
     * creation passes false. Results other than Fail return the list unchanged.
     */
    private fun getApiErrors(
        async: Async<*>,
        retainValue: List<ErrorMessageRequest>,
        popup: Boolean
    ): List<ErrorMessageRequest> {
        if (async is Fail) {
            val request = ErrorMessageRequest(
                title = context.getString(R.string.error_api_failure),
                message = context.getString(R.string.error_api_failure),
                popupCurrentPage = popup
            )
            return retainValue.upsert(request) { it == request }
        }
        return retainValue
    }

    /**
     * The share click is logged only after the login check passes, and before the network check.
     */
    fun clickShareCelebrity() = withState { state ->
        if (isLoggedIn(state)) {
            return@withState
        }

        LogService.getInstance().shareClick(
            state.celebrityPlaylistUIState.celebrityTitle,
            "故事大來賓播放清單"
        )

        setState {
            // The network is checked inside the reducer. Offline gives one update request with no
            // payload, and online gives the other, which carries the raw response. The global
            // share flag is set only on the online path.
            if (!NetworkUtil.isNetworkAvailable(context)) {
                copy(updateUiRequest = UpdateUiRequest(1998))
            } else {
                AppConfig.clickedAnimationShare = true
                copy(updateUiRequest = UpdateUiRequest(589, rawCelebrityPlaylistResponse))
            }
        }
    }

    fun playCelebrity() {
        privateClickPlay()
    }

    fun clickPlayStory(story: StoryUiState) {
        privateClickPlay(story = story.story)
    }

    /**
     * Playback needs media permission first, which otherwise raises the login dialog, and then a
     * non-empty story list, which otherwise raises an alert. Both stop before any play request is
     * sent.
     */
    private fun privateClickPlay(story: IncludeStoriesVO? = null) = withState { state ->
        if (!userInfoController.isAllowPlayMedia()) {
            setState {
                copy(showFreemiumDialog = true)
            }
            return@withState
        }

        if (state.stories.isNullOrEmpty()) {
            setState {
                copy(showUnpublishedStoryDialog = AlertRequest(message = context.getString(R.string.dialog_unpublished_story)))
            }
            return@withState
        }

        // Users without full-media access may get an upgrade dialog: OPTIONAL when logged in,
        // SIGN_UP otherwise, and only when the global popup flag allows it. The play request below
        // is still sent either way.
        if (!userInfoController.isAllowPlayMedia()) {
            if (AppConfig.shouldShowVipPopup) {
                setState {
                    val vipDialogType = if (userInfoController.isLogin) {
                        Constant.VipDialogType.OPTIONAL
                    } else {
                        Constant.VipDialogType.SIGN_UP
                    }
                    val remoteConfig: UpgradeVipDialogRemoteConfig? =
                        remoteConfigHelper.translateRawConfigToDataClass(
                            vipDialogType.remoteConfigKeys,
                            UpgradeVipDialogRemoteConfig::class.java
                        )
                    copy(
                        showUpgradeVipPopUp = UpgradeVipDialogState(
                            classSimpleName = "CelebrityPlaylistFragment",
                            positionType = "播放",
                            positionTitle = state.celebrityPlaylistUIState.celebrityTitle,
                            dialogType = vipDialogType
                        ).applyRemoteConfig(
                            remoteConfig = remoteConfig
                        )
                    )
                }
            }
        }

        // playCelebrity passes no story, so the request carries a null media id. clickPlayStory
        // passes that story's id.
        sendPlayMedia(mediaItemId = story?.id)
    }

    /**
     * seekToMs is never passed by any caller here, so it is always null.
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

    /**
     * Returns true when the user is not logged in, after it has asked the UI for a login step and
     * logged the prompt. Callers return as soon as it is true.
     */
    private fun isLoggedIn(state: CelebrityPlaylistState): Boolean {
        if (!userInfoController.isLogin) {
            sendUiUpdate(523)
            logService.loginShow(
                state.celebrityId,
                state.celebrityPlaylistUIState.celebrityTitle,
                "故事大來賓播放清單"
            )
            return true
        }
        return false
    }

    /**
     * Returns true when the user is not a VIP member, after it has set a REQUIRED upgrade dialog.
     * positionType labels where the prompt came from, and callers stop on true.
     */
    private fun isVip(state: CelebrityPlaylistState, positionType: String): Boolean {
        return if (!userInfoController.isMemberInVIP()) {
            setState {
                val vipDialogType = Constant.VipDialogType.REQUIRED
                val remoteConfig: UpgradeVipDialogRemoteConfig? =
                    remoteConfigHelper.translateRawConfigToDataClass(
                        vipDialogType.remoteConfigKeys,
                        UpgradeVipDialogRemoteConfig::class.java
                    )
                copy(
                    showUpgradeVipPopUp = UpgradeVipDialogState(
                        classSimpleName = "CelebrityPlaylistFragment",
                        positionType = positionType,
                        positionTitle = state.celebrityPlaylistUIState.celebrityTitle,
                        dialogType = vipDialogType
                    ).applyRemoteConfig(remoteConfig = remoteConfig)
                )
            }
            true
        } else {
            false
        }
    }

    /**
     * Logs the button click only while an upgrade dialog state exists.
     */
    fun logSubscriptionButtonClick() = withState { state ->
        state.showUpgradeVipPopUp?.let(logService::subscriptionButtonClick)
    }

    fun closeUpgradeVipDialog() {
        setState {
            copy(showUpgradeVipPopUp = null)
        }
    }

    /**
     * A logged-out user gets the login prompt instead. Otherwise the referral joins a fixed label
     * and the celebrity title with an underscore.
     */
    fun clickUpgradeVip() = withState { state ->
        if (isLoggedIn(state)) {
            return@withState
        }

        val referral = "故事大來賓播放清單_${state.celebrityPlaylistUIState.celebrityTitle}"
        val bundle = bundleOf("referral" to referral)
        sendUiUpdate(522, bundle = bundle)
    }

    /**
     * Toggles the overflow menu of the given story inside the current list state.
     */
    fun clickStoryMore(story: StoryUiState) = withState { state ->
        setState {
            copy(
                storyListState = storyListState.updateMenuExpanded(story)
            )
        }
    }

    /**
     * Every navigation or UI action goes through this single field. A new request replaces any
     * request the UI has not consumed yet.
     */
    private fun sendUiUpdate(reason: Int, bundle: Bundle? = null) {
        setState {
            copy(
                updateUiRequest = UpdateUiRequest(
                    reason = reason,
                    data = bundle
                )
            )
        }
    }

    fun updateSelectedStory(includeStoriesVO: IncludeStoriesVO?) {
        if (includeStoriesVO == null) {
            setState { copy(currentPlayMedia = null) }
        } else {
            setState { copy(currentPlayMedia = includeStoriesVO) }
        }
    }

    fun updatePlayerState(state: PlayerState) {
        setState {
            copy(playerState = state)
        }
    }

    /**
     * The order is: broadcast the removal with the story as payload, then delete the story and its
     * playlist links from the download database, then update the list and show a toast. The story
     * id must not be null because of the !!.
     */
    fun deleteDownloadStory(story: StoryUiState) {
        val intent = Intent().apply {
            action = "RefreshDataReceiver"
            putExtra("status", "REMOVE_MEDIA_ITEM_FILE")
            putExtra("data", story.story as Serializable)
        }
        broadcast.sendBroadcast(intent)

        downloadDBDataProvider.deleteStory(context, story.story)
        downloadDBDataProvider.deleteStoryInPlaylist(context, story.story.id!!)

        setState {
            copy(
                storyListState = storyListState.updateDeleteDownload(story.story),
                toastRequest = ToastRequest(context.getString(R.string.playlist_download_delete))
            )
        }
    }

    /**
     * This version selects no story, so adding from the sheet applies to the whole celebrity.
     */
    fun showPlaylistBottomSheet() = withState { state ->
        if (isLoggedIn(state)) {
            return@withState
        }

        if (!NetworkUtil.isNetworkAvailable(context)) {
            setState {
                copy(toastRequest = ToastRequest(context.getString(R.string.error_network_connect)))
            }
            return@withState
        }

        privateShowPlaylistBottomSheet(null)
    }

    /**
     * Same checks as the other overload. The chosen story is kept, so only that story is added.
     */
    fun showPlaylistBottomSheet(story: StoryUiState) = withState { state ->
        if (isLoggedIn(state)) {
            return@withState
        }

        if (!NetworkUtil.isNetworkAvailable(context)) {
            setState {
                copy(toastRequest = ToastRequest(context.getString(R.string.error_network_connect)))
            }
            return@withState
        }

        privateShowPlaylistBottomSheet(story)
    }

    /**
     * The playlists are fetched only the first time. The sheet opens at once, even while that
     * fetch is still loading.
     */
    private fun privateShowPlaylistBottomSheet(story: StoryUiState?) = withState { state ->
        if (state.playlist == null) {
            fetchPlaylist()
        }
        setState {
            copy(
                selectedStoryForPlaylist = story,
                showPlaylistBottomSheet = true
            )
        }
    }

    /**
     * The Loading guard prevents duplicate fetches. The reducer merges with the current playlist
     * value, not the snapshot.
     */
    private fun fetchPlaylist() = withState { state ->
        if (state.fetchPlaylist is Loading) return@withState
        apiService.getUserAllPlaylistsRx().execute {
            copy(
                playlist = getPlaylist(it, this.playlist),
                fetchPlaylist = it
            )
        }
    }

    /**
     * On success, the fetched playlists are saved through the story provider before the UI state
     * is built from what it returns. Loading and failure keep the previous value.
     */
    private fun getPlaylist(
        async: Async<AllPlaylistResponse>,
        retainValue: PlaylistUiState?
    ): PlaylistUiState? {
        return if (async is Success) {
            PlaylistUiState.create(storyProvider.saveFetchedStory(async.invoke()))
        } else {
            retainValue
        }
    }

    /**
     * Ignored while a create request is still running. TextUtils treats both null and an empty
     * string as empty. For example, if nothing was typed, the playlist is named after the
     * celebrity title.
     */
    fun createPlaylist() = withState { state ->
        if (state.createPlaylistRequest is Loading) return@withState
        val playlistName = if (TextUtils.isEmpty(_typedPlaylistName.value))
            state.celebrityPlaylistUIState.celebrityTitle
        else
            _typedPlaylistName.value!!

        apiService.createUserPlaylistsRx(
            PostPlaylistRequest(
                title = playlistName,
            )
        ).execute {
            copy(
                createPlaylistRequest = it,
                errors = getApiErrors(it, this.errors, false)
            )
        }
    }

    /**
     * Ignored while an add request is running. With no selected story, every story of the
     * celebrity is added; otherwise only the selected one is added.
     */
    fun addToPlaylist(playlist: NewPlaylistResponse) = withState { state ->
        if (state.addToPlaylistRequest is Loading) return@withState
        if (state.selectedStoryForPlaylist == null) {
            addCelebrityToPlaylist(state, playlist)
        } else {
            addStoryToPlaylist(state, state.selectedStoryForPlaylist, playlist)
        }
    }

    /**
     * The story list must be non-null because of the !!. The add event is logged right away,
     * before the request finishes.
     */
    private fun addCelebrityToPlaylist(
        state: CelebrityPlaylistState,
        playlist: NewPlaylistResponse
    ) {
        apiService.addUserPlaylistStoryRx(
            playlist.id!!,
            PostStoryIdsRequest.createRequest(
                storyIds = state.stories?.map { it.id!! }!!
            )
        ).execute {
            copy(
                addToPlaylistRequest = it,
                playlist = getPlaylistState(it, state.playlist, playlist)
            )
        }

        logService.addPlaylistToStorylist(
            playlistId = state.celebrityId.toString(),
            playlistName = state.celebrityPlaylistUIState.celebrityTitle,
            storyListId = playlist.id.toString(),
            storyListName = playlist.title
        )
    }

    /**
     * Adds a single story by its id and logs the story, album and playlist details when the
     * request starts.
     */
    private fun addStoryToPlaylist(
        state: CelebrityPlaylistState,
        story: StoryUiState,
        playlist: NewPlaylistResponse
    ) {
        val data = story.story
        apiService.addUserPlaylistStoryRx(
            playlist.id!!,
            PostStoryIdsRequest.createRequest(
                storyIds = listOf(data.id!!)
            )
        ).execute {
            copy(
                addToPlaylistRequest = it,
                playlist = getPlaylistState(it, state.playlist, playlist)
            )
        }

        logService.addStoryToStoryList(
            storyId = data.id.toString(),
            storyName = data.attributes?.name,
            albumName = data.albumTitle,
            storyListId = playlist.id.toString(),
            storyListName = playlist.title,
            author = data.albumAuthor,
            groupAge = data.groupAge
        )
    }

    /**
     * Marks the target playlist as loading while the request runs. Any other result clears that
     * mark. If the playlist state was never fetched, it stays null.
     */
    private fun getPlaylistState(
        async: Async<PlaylistDataResponse>,
        retainValue: PlaylistUiState?,
        targetList: NewPlaylistResponse
    ): PlaylistUiState? {
        return if (async is Loading) {
            retainValue?.updateIsLoading(targetList.id!!)
        } else {
            retainValue?.updateLoaded(targetList.id!!)
        }
    }

    fun hidePlaylistBottomSheet() {
        setState {
            copy(
                showPlaylistBottomSheet = false
            )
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
     * Only stores the text. The name is read when createPlaylist runs.
     */
    fun updatePlaylistTitle(text: String) {
        Timber.d("onTextChanged: $text")
        _typedPlaylistName.value = text
    }

    /**
     * Clears the play request so the same request is not handled again on the next state emission.
     */
    fun consumePlayMediaRequest() {
        setState {
            copy(playMediaRequest = null)
        }
    }

    fun consumeUpdateUiRequest() {
        setState {
            copy(updateUiRequest = null)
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

    fun closeFreemiumDialog() {
        setState {
            copy(showFreemiumDialog = false)
        }
    }

    fun hideAllStoriesMenu() {
        setState {
            copy(storyListState = storyListState.hideAllMenu())
        }
    }

    /**
     * Removes every entry equal to the given error, so equal duplicates are all removed together.
     */
    fun consumeError(error: ErrorMessageRequest) {
        setState {
            copy(errors = errors.filter { it != error })
        }
    }
}
