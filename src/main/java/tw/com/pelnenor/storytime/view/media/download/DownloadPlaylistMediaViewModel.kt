/*
 * Drives the screen for one downloaded playlist. findExtra takes the playlist from the launching
 * bundle, onViewCreate builds the story list from the download cache, and clicks and broadcasts
 * become numbered updateUi calls for the view. Stories are chosen by walking the playlist's
 * storyIdList and keeping each id found in DownloadService's cached download list, so order
 * follows the playlist and ids with no download drop out. A broadcast receiver, registered in
 * onViewCreate and removed in onViewDestroy, rebuilds that list after a file is removed, or closes
 * the screen when nothing is left.
 */
package tw.com.pelnenor.storytime.view.media.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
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
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.di.DownloadDBDataProvider
import tw.com.pelnenor.storytime.media.observer.MediaStateObserver
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.local.SimplePlaylistVO
import tw.com.pelnenor.storytime.model.repository.SourceRepository
import tw.com.pelnenor.storytime.model.type.SourceType
import tw.com.pelnenor.storytime.util.NetworkUtil
import tw.com.pelnenor.storytime.util.helper.DownloadService
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi
import tw.com.pelnenor.storytime.viewModel.BaseMediaViewModel

/**
 * Built through Factory so the screen passes its own Context and IUpdateUi while Hilt supplies the
 * MediaStateObserver.
 */
@HiltViewModel(assistedFactory = DownloadPlaylistMediaViewModel.Factory::class)
class DownloadPlaylistMediaViewModel @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted updateUi: IUpdateUi,
    mediaStateObserver: MediaStateObserver
) : BaseMediaViewModel(updateUi, SourceType.DOWNLOAD_PLAYLIST, mediaStateObserver) {

    private val context = context
    private val TAG = "PlaylistViewModel"
    /**
     * This action string must equal the one onReceive checks; broadcasts with any other action
     * never reach the receiver.
     */
    private val mIntentDataFilter = IntentFilter("RefreshDataReceiver")
    /**
     * Only ever cleared and refilled by setStoryList, never reassigned; it holds the last filtered
     * list and is what the img_more menu receives.
     */
    private var storyList = mutableListOf<IncludeStoriesVO>()
    private var simplePlaylistVO: SimplePlaylistVO? = null
    /**
     * Set only by findExtra; until then it is null, getLocalPlaylist is skipped and
     * isMatchCurrentPlaylist compares against null.
     */
    private var playlistID: String? = null
    private var playlistTitle: String? = null

    @AssistedFactory
    interface Factory {
        fun create(
            context: Context,
            updateUI: IUpdateUi
        ): DownloadPlaylistMediaViewModel
    }

    override fun onCleared() {
        // No coroutines to cancel in this ViewModel
    }

    /**
     * Must run before onViewCreate, since playlistID decides whether anything is loaded; a null
     * bundle or a missing or non-Serializable "data" entry leaves every field untouched.
     */
    fun findExtra(bundle: Bundle?) {
        if (bundle?.get("data") != null && bundle!!.get("data") is java.io.Serializable) {
            simplePlaylistVO = bundle!!.get("data") as SimplePlaylistVO

            simplePlaylistVO?.run {
                playlistID = id
                playlistTitle = title
                // Gives the base class the same id as its parent id.
                mParentId = playlistID
            }
        }
    }

    /**
     * True only when the repository's current source is a download playlist with this screen's id;
     * for example parentType DOWNLOAD_PLAYLIST with parentId "p2" while this screen shows "p1"
     * gives false.
     */
    override fun isMatchCurrentPlaylist(): Boolean {
        val sourceParentType = SourceRepository.parentType
        val sourceParentId = SourceRepository.parentId
        return sourceParentType == SourceType.DOWNLOAD_PLAYLIST.value && sourceParentId == playlistID
    }

    /**
     * Each registration must be matched by onViewDestroy; calling onViewDestroy without a prior
     * registration makes unregisterReceiver throw IllegalArgumentException.
     */
    override fun onViewCreate(context: Context) {
        ContextCompat.registerReceiver(
            context,
            mRefreshDataReceiver,
            mIntentDataFilter,
            ContextCompat.RECEIVER_EXPORTED
        )
        if (!TextUtils.isEmpty(playlistID)) {
            getLocalPlaylist()
        }
    }

    override fun onViewDestroy(context: Context) {
        context.unregisterReceiver(mRefreshDataReceiver)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_playlist_more -> {
                // A tag of any other type is ignored and no menu is requested.
                if (view.tag is IncludeStoriesVO) {
                    val dataBundle = Bundle()
                    // Both more buttons send code 525 and differ only in style and payload: one
                    // story here, the whole storyList under img_more.
                    dataBundle.putString("style", "downloadStory")
                    dataBundle.putSerializable("data", view.tag as Serializable)
                    dataBundle.putString("id", playlistID)
                    updateUi(525, dataBundle)
                }
            }

            R.id.img_more -> {
                val dataBundle = Bundle()
                dataBundle.putString("style", "download")
                dataBundle.putSerializable("data", storyList as java.io.Serializable)
                dataBundle.putString("id", playlistID)
                updateUi(525, dataBundle)
            }

            R.id.view_item -> {
                // Unpublished stories are not played; code 537 carries the unpublished-story
                // dialog text instead.
                val contentsVO = view.tag as IncludeStoriesVO
                if (contentsVO.isPublished) onClickPlayMediaButton(contentsVO.id)
                else updateUi(
                    537,
                    context.getString(R.string.dialog_unpublished_story)
                )
            }

            R.id.view_play_layout -> {
                // An empty mDisplayMediaItems leads to the same dialog as an unpublished story
                // rather than starting playback.
                if (mDisplayMediaItems.value.isNotEmpty()) onClickPlayMediaButton()
                else updateUi(
                    537,
                    context.getString(R.string.dialog_unpublished_story)
                )
            }

            R.id.text_try_again -> onNetworkChange(isNetworkAvailable())

            R.id.img_back -> updateUi(500)
            R.id.img_close -> updateUi(527)
            R.id.text_empty_search -> updateUi(516, bundleOf("page" to Constant.ScreenFeature.VIEW_TOPIC))
            R.id.img_upgrade_vip -> {
                // 527 is sent first, as in the img_close branch, then 522 with the referral
                // bundle.
                updateUi(527)
                val bundle = Bundle()
                // The referral joins a fixed prefix with playlistTitle; a null title is written as
                // the text "null" by the string template.
                bundle.putString(
                    "referral",
                    "播放清單_$playlistTitle"
                )
                updateUi(522, bundle)
            }

        }
    }

    override fun onNetworkChange(isNetworkAvailable: Boolean) {}

    private val mRefreshDataReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Sent for every broadcast, even one whose action or status is not handled below.
            updateUi(401)
            if ("RefreshDataReceiver" == intent.action && intent.hasExtra("status")) when (intent.getStringExtra(
                "status"
            )) {
                "REMOVE_MEDIA_ITEM_FILE" -> {
                    updateUi(402)
                    val downloadList =
                        DownloadService.getInstance(context).cacheDownloadStoryList
                    // Reloads the playlist from DownloadDBDataProvider by playlistID instead of
                    // using simplePlaylistVO, so ids removed since the screen opened are no longer
                    // listed; the simplePlaylistVO field itself stays as it was.
                    val findSimplePlaylistVO = DownloadDBDataProvider.getPlaylistDownloadList(
                        context
                    )[playlistID]
                    val storyIdList = findSimplePlaylistVO?.storyIdList
                    if (!downloadList.isNullOrEmpty() && !storyIdList.isNullOrEmpty()) {
                        val newList = mutableListOf<IncludeStoriesVO>()
                        // Example: storyIdList [a, b, c] with only c and a in the cache yields [a,
                        // c], in playlist order.
                        storyIdList.forEach { id ->
                            downloadList.find { it.id == id }?.run {
                                newList.add(this)
                            }
                        }
                        if (newList.isNotEmpty()) {
                            val filteredList = filterUnpublishedStories(newList)
                            setMediaItems(filteredList)
                            setStoryList(filteredList)
                            updateUi(519, newList)
                            updateUi(511, findSimplePlaylistVO)
                            updateUi(403)
                        } else {
                            // No id matched: treated like an empty cache or playlist, with the
                            // success message, then 500, then 403.
                            updateUi(
                                406,
                                context.getString(R.string.delete_download_list_success)
                            )
                            updateUi(500)
                            updateUi(403)
                        }
                    } else {
                        updateUi(
                            406,
                            context.getString(R.string.delete_download_list_success)
                        )
                        updateUi(500)
                        updateUi(403)
                    }
                }

                "DELETE_ALL_MEDIA_ITEMS" -> {
                    // Every item is gone, so the screen shows the success message and is closed
                    // without reading any list.
                    updateUi(
                        406,
                        context.getString(R.string.delete_download_list_success)
                    )
                    updateUi(500)
                    updateUi(403)
                }
            }
        }
    }

    private fun isNetworkAvailable(): Boolean {
        return if (NetworkUtil.isNetworkAvailable(context)) {
            true
        } else false
    }

    /**
     * Clears and refills the existing list so its identity stays the same for any holder of it.
     */
    private fun setStoryList(newStoryList: List<IncludeStoriesVO>) {
        storyList.clear()
        storyList.addAll(newStoryList)
    }

    /**
     * Same matching as the REMOVE_MEDIA_ITEM_FILE case, but reads storyIdList from the
     * simplePlaylistVO given to findExtra and sets display items instead of media items; 402 and
     * 403 bracket it on every path.
     */
    private fun getLocalPlaylist() {
        updateUi(402)
        val downloadList =
            DownloadService.getInstance(context).cacheDownloadStoryList
        val findSimplePlaylistVO = simplePlaylistVO?.storyIdList

        if (!downloadList.isNullOrEmpty() && !findSimplePlaylistVO.isNullOrEmpty()) {
            val newList = mutableListOf<IncludeStoriesVO>()
            findSimplePlaylistVO.forEach { id ->
                downloadList.find { it.id == id }?.run {
                    newList.add(this)
                }
            }
            if (newList.isNotEmpty()) {
                val filteredList = filterUnpublishedStories(newList)
                setDisplayMediaItems(filteredList)
                setStoryList(filteredList)
                updateUi(519, newList)
                updateUi(511, simplePlaylistVO)
            } else {
                // Nothing matched: code 541 is sent instead of any list data.
                updateUi(541)
            }
            updateUi(403)
        } else {
            updateUi(541)
            updateUi(403)
        }
    }
}
