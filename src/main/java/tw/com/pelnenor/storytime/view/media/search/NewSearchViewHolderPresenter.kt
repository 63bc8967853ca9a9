/*
 * Runs a search screen that turns a typed, tapped or spoken keyword into one album request and
 * then paged story requests, and passes results to the view through numbered updateUi calls. Each
 * new search raises a generation counter and clears the album and story lists. The callbacks built
 * by albumsCallbackFor and storiesCallbackFor drop replies from an older generation, so only the
 * latest search writes into the shared lists. The album callback always moves on to the first
 * story page, and doLoadMoreSearch fetches the pages after it. Playback uses a controller handed
 * over by the observer listener, and SourceRepository's parent type and id record whether the
 * player queue came from this search.
 */
package tw.com.pelnenor.storytime.view.media.search

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import com.google.gson.Gson
import java.io.Serializable
import java.lang.reflect.Type
import java.util.Locale
import timber.log.Timber
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.API
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.media.base.MediaControllerInterface
import tw.com.pelnenor.storytime.media.base.MediaPlayerUiListener
import tw.com.pelnenor.storytime.media.observer.MediaStateObserver
import tw.com.pelnenor.storytime.media.state.PlayerState
import tw.com.pelnenor.storytime.media.state.isPlaying
import tw.com.pelnenor.storytime.model.local.IncludeAlbumVO
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.repository.SourceRepository
import tw.com.pelnenor.storytime.model.response.AlbumListResponse
import tw.com.pelnenor.storytime.model.response.StoryListResponse
import tw.com.pelnenor.storytime.model.type.SourceType
import tw.com.pelnenor.storytime.presenter.BasePresenter
import tw.com.pelnenor.storytime.presenter.MoreListWithPaginationFragmentPresenter
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.tracking.helper.LogServiceHelper
import tw.com.pelnenor.storytime.util.HistoryUtil
import tw.com.pelnenor.storytime.util.helper.DownloadService
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class NewSearchViewHolderPresenter(
    context: Context,
    updateUi: IUpdateUi,
    private val mMediaStateObserver: MediaStateObserver
) : BasePresenter(context, updateUi) {

    /**
     * Set only when playerUiListener.onConnected runs, and null until then.
     */
    private var _mMediaController: MediaControllerInterface? = null
    /**
     * The getter throws NullPointerException before the observer reports a connection.
     * updateSelectStoryItem, playMedia, addMediaItems and setMediaItems all read it, so each of
     * them depends on onConnected having run first.
     */
    private val mMediaController: MediaControllerInterface
        get() {
            return _mMediaController ?: throw NullPointerException("MediaController is null")
        }

    /**
     * Set true once a story page comes back empty. doLoadMoreSearch does nothing while it is true,
     * and initSearchData clears it.
     */
    private var mIsLoadFinish = false
    /**
     * Cleared when a story reply or error arrives. Only the keyword click path checks and sets it.
     */
    private var mIsLoading = false
    /**
     * initSearchData increments this for each search, and request callbacks capture it. Example:
     * search A sends with generation 1, search B raises it to 2, and A's late reply carries 1,
     * which no longer matches, so it is dropped.
     */
    private var mSearchGeneration = 0

    private var mSpeechRecognizer: SpeechRecognizer? = null
    private var mSpeechRecognizerIntent: Intent? = null

    /**
     * Position label passed to every play, pause and seek call made here.
     */
    private val mPositionName = LogServiceHelper.formatPositionName(SourceType.SEARCH.value)

    /**
     * Also stored as SourceRepository.parentId for queues built here, so isMatchCurrentPlaylist
     * compares the repository against this wording.
     */
    var mSearchWording = ""
    private val loadPageInit = 1
    /**
     * Number of the last page requested. It starts at 1, and the story error handler steps it back
     * when a later page fails.
     */
    private var mLoadPageCount = loadPageInit
    private var mUserInfoController: UserInfoController? = UserInfoController.instance(context)

    /**
     * Stories from all pages of the current search, in arrival order; cleared for each new search.
     */
    private val mStoryList = mutableListOf<IncludeStoriesVO>()
    private val mAlbumList = mutableListOf<IncludeAlbumVO>()
    private val mKeywordList = mutableListOf<String>()

    /**
     * Builds a fresh list each call. It holds one style 1 bundle carrying the whole album list if
     * there are albums, then, if there are stories, a style 3 bundle with no data followed by one
     * style 2 bundle per story. Example: 2 albums and 3 stories give 1 + 1 + 3 = 5 bundles; with
     * no albums and no stories the list is empty.
     */
    private fun getBundleViewList(): MutableList<Bundle> {
        val viewBundleList = mutableListOf<Bundle>()
        if (mAlbumList.isNotEmpty()) {
            viewBundleList.add(bundleOf("style" to 1, "data" to mAlbumList))
        }
        if (mStoryList.isNotEmpty()) {
            viewBundleList.add(bundleOf("style" to 3))
            viewBundleList.addAll(mStoryList.map {
                bundleOf(
                    "style" to 2, "data" to it
                )
            })
        }
        return viewBundleList
    }

    /**
     * Registered on the observer in onViewCreate. It stores the controller and re-sends the
     * selected story whenever the player state or the current item changes.
     */
    private val playerUiListener = object : MediaPlayerUiListener {
        override fun onConnected(mediaController: MediaControllerInterface) {
            super.onConnected(mediaController)
            _mMediaController = mediaController
        }

        override fun onPlayerStateChanged(playerState: PlayerState) {
            super.onPlayerStateChanged(playerState)
            updateSelectStoryItem()
        }

        override fun onCurrentMediaItemChanged(mediaItem: IncludeStoriesVO?) {
            super.onCurrentMediaItemChanged(mediaItem)
            updateSelectStoryItem()
        }
    }

    /**
     * Sends 504 with the current item's id only while the player is playing and its queue is
     * tagged with this search's wording; in every other case it sends 504 with null.
     */
    private fun updateSelectStoryItem() {
        if (mMediaController.mPlayerState.isPlaying() && isMatchCurrentPlaylist()) {
            updateUi(
                504,
                mMediaController.mCurMediaItem?.id.toString()
            )
        } else {
            updateUi(504, null)
        }
    }

    /**
     * Runs the same steps as the granted branch of starListen. After onViewDestroy the recognizer
     * is null, so nothing starts listening.
     */
    fun onPermissionSuccess() {
        updateUi(400)
        mSpeechRecognizer?.startListening(mSpeechRecognizerIntent)
    }

    /**
     * Sends the keywords held in mKeywordList via 577 when it has entries; otherwise asks the API
     * for them.
     */
    fun getKeyword() {
        if (mKeywordList.isEmpty()) {
            API.Search.getSearchKeywordData(getSearchKeywordDataCallback)
        } else {
            updateUi(577, mKeywordList)
        }
    }

    /**
     * Without RECORD_AUDIO permission this only sends 405 and does not listen. With the permission
     * it sends 400 and starts the recognizer.
     */
    fun starListen() {
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            updateUi(405)
        } else {
            updateUi(400)
            mSpeechRecognizer?.startListening(mSpeechRecognizerIntent)
        }
    }

    /**
     * Builds the recognizer and a free-form recognition intent with a Chinese locale. It must run
     * before starListen or onPermissionSuccess, which otherwise find null and start nothing.
     */
    private fun initSpeechRecognizer() {
        mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(context)
        mSpeechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        mSpeechRecognizerIntent?.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
        )
        mSpeechRecognizerIntent?.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE,
            Locale.CHINESE.toString()
        )
        mSpeechRecognizer?.setRecognitionListener(object : RecognitionListener {
            override fun onReadyForSpeech(bundle: Bundle?) {
            }

            override fun onBeginningOfSpeech() {
            }

            override fun onRmsChanged(v: Float) {
            }

            override fun onBufferReceived(bytes: ByteArray?) {
            }

            // End of speech and any recognizer error both send 401.
            override fun onEndOfSpeech() {
                updateUi(401)
            }

            override fun onError(i: Int) {
                updateUi(401)
            }

            // Only the first candidate is used. A null bundle or an empty first candidate does
            // nothing; otherwise the text is shown via 552 and searched with a fixed referral
            // label.
            override fun onResults(bundle: Bundle?) {
                val matchData = bundle?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                val match = matchData?.get(0)
                if (!TextUtils.isEmpty(match)) {
                    updateUi(552, match)
                    doSearch(match!!, "自行輸入")
                }
            }

            override fun onPartialResults(bundle: Bundle?) {
            }

            override fun onEvent(i: Int, bundle: Bundle?) {
            }
        })
    }

    /**
     * Parses the JSON reply into a list of strings with Gson, using the Type from the helper
     * class, and sends it via 577. A null or empty reply sends nothing, and so does an error.
     */
    private val getSearchKeywordDataCallback: UiCallback.Search.GetSearchKeywordDataCallback =
        object : UiCallback.Search.GetSearchKeywordDataCallback {
            override fun onGetSearchKeywordDataSuccess(apiResponse: String?) {
                if (!apiResponse.isNullOrEmpty()) {
                    val mType: Type =
                        NewSearchViewHolderPresenterGetSearchKeywordDataCallbackOnGetSearchKeywordDataSuccessListTypeClosure1x1().type
                    val mKeywordList: MutableList<String> = Gson().fromJson(apiResponse, mType)
                    updateUi(577, mKeywordList)
                }
            }

            override fun onError(errorMessage: String?) {
            }
        }

    /**
     * Reached only through albumsCallbackFor. Success and failure both go on to the first story
     * page, so a failed album request still shows story results.
     */
    private val getAlbumsDataCallback: UiCallback.Album.GetAlbumsDataCallback = object : UiCallback.Album.GetAlbumsDataCallback {
        override fun onGetAlbumsDataSuccess(albumResponse: AlbumListResponse?) {
            mAlbumList.addAll(albumResponse?.data.orEmpty())
            getFilterStories()
        }

        override fun onError(errorMessage: String?) {
            getFilterStories()
        }
    }

    /**
     * Handles one story page: it merges stories with the albums they reference, appends them to
     * mStoryList and stops further paging once a page is empty.
     */
    private val getFilterStoriesDataCallback: UiCallback.Story.GetFilterStoriesDataCallback = object : UiCallback.Story.GetFilterStoriesDataCallback {
        override fun onGetFilterStoriesDataSuccess(storyResponse: StoryListResponse?) {
            updateUi(403)
            mIsLoading = false

            // The reply's data holds the stories, and included holds the albums they refer to.
            val apiStoryList = storyResponse?.data.orEmpty()
            val apiAlbumList = storyResponse?.included.orEmpty()
            Timber.d("pageCount:$mLoadPageCount, storyList: ${apiStoryList.size}, albumList: ${apiAlbumList.size}")

            val combineList = combineAlbumListAndStories(apiAlbumList, apiStoryList)
            mStoryList.addAll(combineList)

            if (apiStoryList.isEmpty()) {
                mIsLoadFinish = true
            }

            // For pages after the first, if the player queue belongs to this search, the page's
            // stories are appended to it so playback can continue into them.
            if (mLoadPageCount > loadPageInit && isMatchCurrentPlaylist()) {
                addMediaItems(apiStoryList)
            }

            // There are three outcomes. With nothing found at all, it sends 541 with the wording
            // and then 551. On the first page it sends the full bundle list via 509. On later
            // pages it sends only the new story bundles via 542; for example, a page of 20 stories
            // gives 20 style 2 bundles.
            if (mStoryList.isEmpty() && mAlbumList.isEmpty()) {
                updateUi(541, mSearchWording)
                updateUi(551)
            } else if (mLoadPageCount == loadPageInit) {
                updateUi(509, getBundleViewList())
            } else if (mLoadPageCount > loadPageInit) {
                val viewBundleList: List<Bundle> = apiStoryList.map {
                    bundleOf(
                        "style" to 2,
                        "data" to it
                    )
                }

                getBundleViewList().addAll(viewBundleList)
                updateUi(542, viewBundleList)
            }
        }

        // On failure of a later page the counter steps back, so the next doLoadMoreSearch asks for
        // the same page again. Example: page 3 fails, the count returns to 2, and the next load
        // requests 3. The view then gets either the empty-result codes or the full list.
        override fun onError(errorMessage: String?) {
            updateUi(403)
            mIsLoading = false
            if (mLoadPageCount > loadPageInit) {
                mLoadPageCount--
            }
            if (mStoryList.isEmpty() && mAlbumList.isEmpty()) {
                updateUi(541, mSearchWording)
                updateUi(551)
            } else {
                updateUi(509, getBundleViewList())
            }
        }
    }

    /**
     * Forwards DownloadService events to the view. Queued sends 518, downloading and success both
     * send 506 with the story, and failure sends 1997 with the message.
     */
    private val mStoryDownloadStateListener =
        object : DownloadService.IStateListener {
            override fun onDownloadInQueue() {
                updateUi(518)
            }

            override fun onDownloading(story: IncludeStoriesVO?) {
                updateUi(506, story)
            }

            override fun onDownloadSuccess(story: IncludeStoriesVO?) {
                updateUi(506, story)
            }

            override fun onDownloadFail(msg: String) {
                updateUi(1997, msg)
            }
        }

    /**
     * Registers the observer listener and the download listener, then builds the recognizer.
     * onViewDestroy undoes all three; without it the observer and DownloadService would keep
     * references to this presenter.
     */
    override fun onViewCreate() {
        super.onViewCreate()
        mMediaStateObserver.addStatusListener(playerUiListener)
        DownloadService.getInstance(context).addStatusListener(mStoryDownloadStateListener)
        initSpeechRecognizer()
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        mMediaStateObserver.removeStatusListener(playerUiListener)
        DownloadService.getInstance(context).removeStatusListener(mStoryDownloadStateListener)
        mSpeechRecognizer?.destroy()
        mSpeechRecognizer = null
    }

    /**
     * Dispatches on the view id. The view's tag carries the payload, which is a list, an album id,
     * a story or a keyword string depending on the id.
     */
    override fun onClick(view: View) {
        when (view.id) {
            // Opens the album list for the current wording, and only when the tag is a list.
            R.id.view_more -> {
                if (view.tag is List<*>) {
                    val bundle = Bundle()
                    bundle.putString("search_term", mSearchWording)
                    bundle.putSerializable("type", MoreListWithPaginationFragmentPresenter.MoreType.ALBUM)
                    bundle.putSerializable("page", Constant.ScreenFeature.VIEW_MORE_LIST)
                    bundle.putString("title", mSearchWording)
                    bundle.putInt("tab", 1)
                    bundle.putBoolean("isAdd", true)
                    updateUi(516, bundle)
                }
            }

            R.id.view_item -> {
                // An Int tag is an album id. A story tag plays only for a logged-in user whose
                // memberPolicy is not 0; otherwise the view gets 526, or 523 with a login log
                // entry. A story with a null id returns without playing.
                if (view.tag is Int) {
                    goToAlbum(view.tag.toString())
                } else if (view.tag is IncludeStoriesVO) {
                    if (mUserInfoController?.isLogin == true) {
                        if (mUserInfoController?.memberPolicy == 0) {
                            updateUi(526)
                        } else {
                            onClickPlayMediaButton((view.tag as IncludeStoriesVO).id ?: return)
                        }
                    } else {
                        updateUi(523)
                        LogService.getInstance().loginShow(null, null, "分類列表_搜尋")
                    }
                }
            }

            R.id.text_keyword -> {
                // Ignores the tap while a search is loading. The flag set here is cleared by the
                // story callbacks.
                if (!mIsLoading) {
                    mIsLoading = true
                    val keyword: String = view.tag.toString()
                    doSearch(keyword, "熱門搜尋")
                    updateUi(552, keyword)
                }
            }

            R.id.img_close -> {
                updateUi(527)
            }

            // Deletes the keyword from history and refreshes with 551. A tag that is not a String,
            // or is empty, is ignored.
            R.id.img_delete -> {
                if (view.tag != null) {
                    val keyword = view.tag as? String
                    if (!TextUtils.isEmpty(keyword)) {
                        HistoryUtil.deleteSearchHistory(keyword!!)
                        updateUi(551)
                    }
                }
            }

            // Runs the stored keyword again as a recent search and shows it via 552.
            R.id.view_main -> {
                if (view.tag != null) {
                    val keyword = view.tag as? String
                    if (!TextUtils.isEmpty(keyword)) {
                        doSearch(keyword!!, "最近搜尋")
                        updateUi(552, keyword)
                    }
                }
            }

            R.id.img_clear -> {
                updateUi(501)
            }

            R.id.img_mic -> {
                starListen()
                LogService.getInstance().clickVoiceSearch()
            }

            // Sends 501, 404 and 508 in that order.
            R.id.text_cancel -> {
                updateUi(501)
                updateUi(404)
                updateUi(508)
            }

            R.id.img_upgrade_vip -> {
                updateUi(527)
                val bundle = Bundle()
                bundle.putString("referral", "分類列表_搜尋")
                updateUi(522, bundle)
            }

            // Logged-in users with a story tag get the story's menu bundle via 525. Logged-out
            // users get 523 and a login log entry.
            R.id.img_playlist_more -> {
                if (mUserInfoController?.isLogin == true) {
                    if (view.tag is IncludeStoriesVO) {
                        val sbundle = Bundle()
                        sbundle.putString("style", "AlbumStory")
                        sbundle.putSerializable("data", view.tag as Serializable)
                        updateUi(525, sbundle)
                    }
                } else {
                    updateUi(523)
                    LogService.getInstance().loginShow(null, null, "分類列表_搜尋")
                }
            }
        }
    }

    /**
     * toInt throws NumberFormatException for non-numeric text. The only caller passes the text of
     * an Int tag.
     */
    private fun goToAlbum(albumID: String) {
        if (!TextUtils.isEmpty(albumID)) {
            val bundle = Bundle()
            bundle.putInt("tab", 1)
            bundle.putInt("id", albumID.toInt())
            bundle.putSerializable("page", Constant.ScreenFeature.VIEW_ALBUM)
            bundle.putBoolean("isAdd", true)
            updateUi(516, bundle)
        }
    }

    /**
     * initSearchData runs first because it blanks the wording and bumps the generation; the new
     * wording is stored after it, so the filter and the callback use this search. Only the album
     * request is sent here, and stories follow from its callback. Empty wording sends no search
     * filter. The wording is then saved to history and logged with its referral.
     */
    fun doSearch(wording: String, referral: String) {
        initSearchData()
        mSearchWording = wording
        updateUi(404)
        updateUi(402)

        val filterParams = mutableMapOf<String, String>().apply {
            if (mSearchWording.isNotEmpty()) {
                this["filter[search]"] = mSearchWording
            }
        }

        API.Album.getAlbumsData(
            null,
            null,
            null,
            filterParams,
            albumsCallbackFor(mSearchGeneration)
        )

        //更新最近搜尋
        HistoryUtil.saveSearchHistory(mSearchWording)

        LogService.getInstance().search(wording, referral)
    }

    /**
     * Resets all per-search state. Raising the generation makes every request still in flight
     * stale.
     */
    private fun initSearchData() {
        mSearchGeneration++
        mIsLoadFinish = false
        mSearchWording = ""
        mLoadPageCount = loadPageInit
        mAlbumList.clear()
        mStoryList.clear()
    }

    /**
     * Requests the next page unless an empty page has already ended the results. There is no
     * in-flight check here, so each call advances the page count.
     */
    fun doLoadMoreSearch() {
        Timber.d("doLoadMoreSearch: mIsLoadFinish: $mIsLoadFinish, mLoadPageCount: $mLoadPageCount")
        if (!mIsLoadFinish) {
            updateUi(402)
            mLoadPageCount++
            getFilterStories()
        }
    }

    /**
     * For each story it takes the first album whose id as text equals the story's album
     * relationship id and passes that album's fields to combineStory; with no match every album
     * argument is null. The result has the same order and size as storyList.
     */
    private fun combineAlbumListAndStories(
        albumList: List<IncludeAlbumVO>, storyList: List<IncludeStoriesVO>
    ): MutableList<IncludeStoriesVO> {
        return storyList.map {
            val includeAlbum = albumList.firstOrNull { album ->
                album.id.toString() == it.relationships?.album?.data?.id
            }

            with(it) {
                combineStory(
                    includeAlbum?.id,
                    includeAlbum?.attributes?.imagePath,
                    includeAlbum?.attributes?.title,
                    includeAlbum?.attributes?.summary,
                    includeAlbum?.attributes?.authorName,
                    includeAlbum
                )
            }
        }.toMutableList()
    }

    /**
     * Asks for page mLoadPageCount with a fixed size of 20, adds the search filter only when the
     * wording is non-empty, and binds the reply to the current generation.
     */
    private fun getFilterStories() {
        val filterParams = mutableMapOf<String, String>().apply {
            if (mSearchWording.isNotEmpty()) {
                this["filter[search]"] = mSearchWording
            }
        }

        val pageParams = mutableMapOf("page[number]" to mLoadPageCount)

        val sizeParams = mutableMapOf("page[size]" to 20)

        API.Story.getFilterStoriesData("album", filterParams, pageParams, sizeParams, storiesCallbackFor(mSearchGeneration))
    }

    /**
     * The generation is captured when the request is made and compared when the reply arrives, and
     * only matching replies are forwarded to the shared handlers.
     */
    private fun albumsCallbackFor(generation: Int): UiCallback.Album.GetAlbumsDataCallback =
        object : UiCallback.Album.GetAlbumsDataCallback {
            override fun onGetAlbumsDataSuccess(albumResponse: AlbumListResponse?) {
                if (generation == mSearchGeneration) getAlbumsDataCallback.onGetAlbumsDataSuccess(albumResponse)
            }

            override fun onError(errorMessage: String?) {
                if (generation == mSearchGeneration) getAlbumsDataCallback.onError(errorMessage)
            }
        }

    private fun storiesCallbackFor(generation: Int): UiCallback.Story.GetFilterStoriesDataCallback =
        object : UiCallback.Story.GetFilterStoriesDataCallback {
            override fun onGetFilterStoriesDataSuccess(storyResponse: StoryListResponse?) {
                if (generation == mSearchGeneration) getFilterStoriesDataCallback.onGetFilterStoriesDataSuccess(storyResponse)
            }

            override fun onError(errorMessage: String?) {
                if (generation == mSearchGeneration) getFilterStoriesDataCallback.onError(errorMessage)
            }
        }

    /**
     * If the player queue is not from this search and stories are loaded, the whole loaded list
     * replaces the queue before play; 530 is sent afterwards in every case.
     */
    private fun onClickPlayMediaButton(mediaItemId: Int) {
        if (!isMatchCurrentPlaylist() && mStoryList.isNotEmpty()) {
            setMediaItems(mStoryList)
        }

        playMedia(mediaItemId)
        updateUi(530)
    }

    /**
     * Tags SourceRepository before changing the controller, so later isMatchCurrentPlaylist calls
     * see the queue as this search's.
     */
    private fun addMediaItems(stories: List<IncludeStoriesVO>) {
        SourceRepository.parentType = SourceType.SEARCH.value
        SourceRepository.parentId = mSearchWording
        mMediaController.addMediaItems(stories)
    }

    /**
     * Same tagging as addMediaItems, but the controller's queue is replaced instead of extended.
     */
    private fun setMediaItems(stories: List<IncludeStoriesVO>) {
        SourceRepository.parentType = SourceType.SEARCH.value
        SourceRepository.parentId = mSearchWording
        mMediaController.setMediaItems(stories)
    }

    /**
     * Two searches with the same wording count as the same playlist, because only the type and the
     * wording are compared.
     */
    fun isMatchCurrentPlaylist(): Boolean {
        return SourceRepository.parentType == SourceType.SEARCH.value && SourceRepository.parentId == mSearchWording
    }

    /**
     * Tapping the current item of this search's queue toggles between pause and play. Another item
     * in this queue is reached by seeking to its id and then playing. Otherwise the controller
     * just plays, relying on onClickPlayMediaButton having set the queue first.
     */
    private fun playMedia(mediaItemId: Int) {
        val currentMediaId = mMediaController.mCurMediaItem?.id
        if (isMatchCurrentPlaylist() && currentMediaId != null && mediaItemId == currentMediaId) {
            if (mMediaController.mPlayerState.isPlaying()) {
                mMediaController.pause(mPositionName)
            } else {
                mMediaController.play(mPositionName)
            }
        } else {
            if (isMatchCurrentPlaylist()) {
                mMediaController.seekToFromMediaId(mPositionName, mediaItemId)
                mMediaController.play(mPositionName)
            } else {
                Timber.d("playMedia: play new")
                mMediaController.play(mPositionName)
            }
        }
    }
}
