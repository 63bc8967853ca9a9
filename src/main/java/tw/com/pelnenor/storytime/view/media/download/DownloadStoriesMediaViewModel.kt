/*
 * Runs the downloaded-stories screen: mStoryList holds a reversed copy of the downloaded stories,
 * filterUnpublishedStories output goes to setDisplayMediaItems, and each change is reported to the
 * view as a numeric updateUi code. onViewCreate registers a broadcast receiver and a
 * DownloadService listener, then loads the service's cached list. onViewDestroy removes both, so
 * the two calls must come in pairs on the same context. Later refreshes come from the
 * "RefreshDataReceiver" broadcast, which reads the download database again, and from download
 * progress callbacks.
 */
package tw.com.pelnenor.storytime.view.media.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.Serializable
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.di.DownloadDBDataProvider
import tw.com.pelnenor.storytime.media.observer.MediaStateObserver
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.repository.SourceRepository
import tw.com.pelnenor.storytime.model.type.SourceType
import tw.com.pelnenor.storytime.util.helper.DownloadService
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi
import tw.com.pelnenor.storytime.viewModel.BaseMediaViewModel

/**
 * 這個ViewModel主要負責"下載的故事列表(DOWNLOAD_STORIES)"相關商業邏輯
 */
@HiltViewModel(assistedFactory = DownloadStoriesMediaViewModel.Factory::class)
class DownloadStoriesMediaViewModel @AssistedInject constructor(
    @Assisted updateUi: IUpdateUi,
    mediaStateObserver: MediaStateObserver,
) : BaseMediaViewModel(updateUi, SourceType.DOWNLOAD_ALBUM, mediaStateObserver) {
    /**
     * Only intents with this exact action reach the receiver, and onReceive checks the action once
     * more.
     */
    private val mIntentDataFilter = IntentFilter("RefreshDataReceiver")
    /**
     * Cleared and refilled in place, never replaced, so the list handed to updateUi and the
     * more-menu bundle is this same instance.
     */
    private val mStoryList = mutableListOf<IncludeStoriesVO>()
    private val mRefreshDataReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context,
                intent: Intent,
            ) {
                if ("RefreshDataReceiver" == intent.action) {
                    // A missing extra gives null, which matches neither branch, so the broadcast
                    // does nothing.
                    val status = if (intent.hasExtra("status")) intent.getStringExtra("status") else null
                    when (status) {
                        "REMOVE_MEDIA_ITEM_FILE" -> {
                            // Reads the database, not the service cache that getDownloadList uses;
                            // a result of [a, b, c] is stored as [c, b, a].
                            val list = DownloadDBDataProvider.getDownloadStoryList(context)
                            if (!list.isNullOrEmpty()) {
                                val updatedList = list.reversed()
                                mStoryList.clear()
                                mStoryList.addAll(updatedList)

                                setDisplayMediaItems(filterUnpublishedStories(mStoryList))

                                updateUi(519, mStoryList)
                            } else {
                                // A null or empty result still resets the display and sends 541
                                // without the list, instead of 519.
                                mStoryList.clear()
                                setDisplayMediaItems(filterUnpublishedStories(mStoryList))
                                updateUi(541)
                            }
                        }
                        "DELETE_ALL_MEDIA_ITEMS" -> {
                            // Shows the success text with 406, then sends 500, the same code the
                            // back button sends.
                            updateUi(
                                406,
                                context.getString(R.string.delete_download_list_success),
                            )
                            updateUi(500)
                        }
                    }
                }
            }
        }
    /**
     * Passes download events to the view; in-progress and success both send 506 with the story,
     * and failure sends only the message.
     */
    private val mStoryDownloadStateListener: DownloadService.IStateListener = object : DownloadService.IStateListener {
        override fun onDownloadInQueue() {
            updateUi(518)
        }

        override fun onDownloading(includeStoriesVO: IncludeStoriesVO?) {
            updateUi(506, includeStoriesVO)
        }

        override fun onDownloadSuccess(includeStoriesVO: IncludeStoriesVO?) {
            updateUi(506, includeStoriesVO)
        }

        override fun onDownloadFail(msg: String) {
            updateUi(1997, msg)
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(updateUi: IUpdateUi): DownloadStoriesMediaViewModel
    }

    /**
     * True only when SourceRepository.parentType equals the DOWNLOAD_STORIES value.
     */
    override fun isMatchCurrentPlaylist(): Boolean =
        if (SourceRepository.parentType ==
            SourceType.DOWNLOAD_STORIES.value
        ) {
            true
        } else {
            false
        }

    override fun onViewCreate(context: Context) {
        ContextCompat.registerReceiver(
            context,
            mRefreshDataReceiver,
            mIntentDataFilter,
            ContextCompat.RECEIVER_EXPORTED
        )
        DownloadService.getInstance(context).addStatusListener(mStoryDownloadStateListener)
        getDownloadList(context)
    }

    override fun onViewDestroy(context: Context) {
        // unregisterReceiver throws IllegalArgumentException if onViewCreate did not register the
        // receiver on this context first.
        context.unregisterReceiver(mRefreshDataReceiver)
        DownloadService.getInstance(context).removeStatusListener(mStoryDownloadStateListener)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_back -> updateUi(500)
            R.id.img_more -> {
                // Sends the whole story list to the more menu with style "download".
                val data =
                    Bundle().apply {
                        putString("style", "download")
                        putSerializable("data", mStoryList as Serializable)
                    }
                updateUi(525, data)
            }
            R.id.img_playlist_more -> {
                // Clicks whose tag is not a story are ignored.
                if (view.tag is IncludeStoriesVO) {
                    val data =
                        Bundle().apply {
                            putString("style", "downloadStory")
                            putSerializable("data", view.tag as Serializable)
                        }
                    updateUi(525, data)
                }
            }
            R.id.view_item -> {
                if (view.tag is IncludeStoriesVO) {
                    val context = view.context
                    val include = view.getTag() as IncludeStoriesVO
                    // Unpublished stories are not played; the view gets 537 and the
                    // unpublished-story message.
                    if (include.isPublished) {
                        onClickPlayMediaButton(include.id)
                    } else {
                        updateUi(537, context.getString(R.string.dialog_unpublished_story))
                    }
                }
            }
            R.id.view_play_layout -> {
                // Play-all needs at least one displayed item after filtering; with none it shows
                // the same unpublished message.
                if (mDisplayMediaItems.value.isNotEmpty()) {
                    onClickPlayMediaButton()
                } else {
                    updateUi(537, view.context.getString(R.string.dialog_unpublished_story))
                }
            }
        }
    }

    override fun onNetworkChange(isAvailable: Boolean) {}

    private fun getDownloadList(context: Context) {
        // 402 and 403 wrap the load and are sent whichever branch runs.
        updateUi(402)
        // Takes the service's in-memory cache, not the database read done by the refresh
        // broadcast.
        val cacheList = DownloadService.getInstance(context).cacheDownloadStoryList

        if (!cacheList.isNullOrEmpty()) {
            val updatedList = cacheList.reversed()
            if (updatedList.isNotEmpty()) {
                mStoryList.clear()
                mStoryList.addAll(updatedList)

                setDisplayMediaItems(filterUnpublishedStories(mStoryList))

                updateUi(519, mStoryList)
            }
        } else {
            // A null or empty cache clears the list and sends 541 without a payload.
            mStoryList.clear()
            setDisplayMediaItems(filterUnpublishedStories(mStoryList))
            updateUi(541)
        }

        updateUi(403)
    }
}
