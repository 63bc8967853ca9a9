/*
 * Backs the screen for one downloaded album, turning its stories into a sorted, published-only
 * playlist and sending numbered UI commands through updateUi. findExtra must run first: it loads
 * the album from the screen's bundle and fills the album fields and both lists that every later
 * step reads. onViewCreate registers a refresh receiver that onViewDestroy unregisters, so the two
 * calls must be paired. While registered, the receiver rebuilds the list from the download
 * database and the download service's cache after a story is removed, or sends the back button's
 * code when nothing remains. onClick maps each tapped view id to playback or to a UI command
 * carrying a Bundle.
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
import tw.com.pelnenor.storytime.model.local.SimpleAlbumVO
import tw.com.pelnenor.storytime.model.repository.SourceRepository
import tw.com.pelnenor.storytime.model.response.NewAlbumResponse
import tw.com.pelnenor.storytime.model.response.ageGrouping
import tw.com.pelnenor.storytime.model.response.toNewAlbumResponse
import tw.com.pelnenor.storytime.model.type.SourceType
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.tracking.helper.LogServiceHelper
import tw.com.pelnenor.storytime.util.NetworkUtil
import tw.com.pelnenor.storytime.util.helper.DownloadService
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi
import tw.com.pelnenor.storytime.viewModel.BaseMediaViewModel

/**
 * Built through the assisted Factory, so the UI callback is supplied by the caller at creation
 * while Hilt injects the MediaStateObserver.
 */
@HiltViewModel(assistedFactory = DownloadAlbumMediaViewModel.Factory::class)
class DownloadAlbumMediaViewModel @AssistedInject constructor(
    @Assisted updateUi: IUpdateUi,
    mediaStateObserver: MediaStateObserver
) : BaseMediaViewModel(updateUi, SourceType.DOWNLOAD_ALBUM, mediaStateObserver) {

    @AssistedFactory
    interface Factory { fun create(updateUi: IUpdateUi): DownloadAlbumMediaViewModel }

    /**
     * albumId, albumTitle and simpleAlbum stay null until findExtra receives an album.
     */
    private var albumId: String? = null
    private var albumTitle: String? = null
    private var simpleAlbum: SimpleAlbumVO? = null
    private var userInfoController: UserInfoController? = null
    /**
     * The receiver only gets intents with this action, and onReceive checks the same action string
     * again before reading the status.
     */
    private val mIntentDataFilter: IntentFilter = IntentFilter("RefreshDataReceiver")
    /**
     * Holds the published-only list, which is what img_add and img_more hand on, while the play
     * button reads mDisplayMediaItems instead.
     */
    private var playList: List<IncludeStoriesVO> = ArrayList()

    private val mRefreshDataReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Code 401 is sent for every broadcast that arrives, before the action or status is
            // checked.
            updateUi(401)
            if (intent.action == "RefreshDataReceiver" && intent.hasExtra("status")) {
                val status = intent.getStringExtra("status")
                when {
                    status == "REMOVE_MEDIA_ITEM_FILE" -> {
                        val downloadService = DownloadService.getInstance(context)
                        val albumDownloadList = DownloadDBDataProvider.getAlbumDownloadList(context)
                        val cacheDownloadList = downloadService.cacheDownloadStoryList
                        // If simpleAlbum is null the lookup uses a null key, so a missing album
                        // falls through to the same result as an empty list.
                        if (albumDownloadList.containsKey(simpleAlbum?.id)) {
                            val dbDownloadList = albumDownloadList[simpleAlbum?.id]
                            if (!dbDownloadList.isNullOrEmpty()) {
                                val mediaItems: MutableList<IncludeStoriesVO> = ArrayList()
                                for (dbDownload in dbDownloadList) {
                                    // Each database entry keeps a story only if the service cache
                                    // has one with the same id, so entries missing from the cache
                                    // are dropped silently.
                                    val mediaItem = cacheDownloadList.firstOrNull {
                                        it.id == dbDownload?.id
                                    }
                                    mediaItem?.let { item ->
                                        mediaItems.add(item)
                                    }
                                }
                                if (mediaItems.isNotEmpty()) {
                                    // Stable descending sort then reverse gives ascending id
                                    // order, e.g. ids 3,1,2 become 3,2,1 then 1,2,3, and stories
                                    // with equal ids end up in reverse of their input order.
                                    val sortedItems = mediaItems.sortedByDescending { it.id }.reversed()
                                    val mediaItemsFilter = filterUnpublishedStories(sortedItems)
                                    setDisplayMediaItems(mediaItemsFilter)
                                    setPlayList(mediaItemsFilter)
                                    // The UI gets the full sorted list, unpublished stories
                                    // included, while the display list and playList get only the
                                    // filtered one.
                                    updateUi(519, sortedItems)
                                } else {
                                    // All three fallbacks send the same message followed by the
                                    // code the back button sends.
                                    updateUi(406, context.getString(R.string.delete_download_list_success))
                                    updateUi(500)
                                }
                            } else {
                                updateUi(406, context.getString(R.string.delete_download_list_success))
                                updateUi(500)
                            }
                        } else {
                            updateUi(406, context.getString(R.string.delete_download_list_success))
                            updateUi(500)
                        }
                    }
                    status == "DELETE_ALL_MEDIA_ITEMS" -> {
                        updateUi(406, context.getString(R.string.delete_download_list_success))
                        updateUi(500)
                    }
                }
            }
        }
    }

    override fun isMatchCurrentPlaylist(): Boolean {
        // albumId.toString() turns a null id into the text "null", so before findExtra has run the
        // match only succeeds if parentId holds that text.
        return SourceRepository.parentType == SourceType.DOWNLOAD_ALBUM.value
                && SourceRepository.parentId == albumId.toString()
    }

    /**
     * Network state is instead checked at click time by the img_add branch.
     */
    override fun onNetworkChange(isAvailable: Boolean) {
        // no-op
    }

    fun findExtra(bundle: Bundle?) {
        if (bundle != null && bundle.get("data") != null) {
            // The "data" value must be a SimpleAlbumVO, because the unchecked cast throws a
            // ClassCastException for any other type.
            simpleAlbum = bundle.get("data") as SimpleAlbumVO
            simpleAlbum?.let { album ->
                albumId = album.id
                // Stores the same string that isMatchCurrentPlaylist compares against
                // SourceRepository.parentId.
                mParentId = albumId.toString()
                albumTitle = album.title
                val mediaItems = album.stories
                // With null or empty stories nothing is sent to the UI and no view is logged, so
                // both lists keep their previous contents.
                if (mediaItems != null && mediaItems.isNotEmpty()) {
                    // Same ascending-by-id ordering and filtering as the refresh receiver, so both
                    // paths produce lists in the same order.
                    val sortedItems = mediaItems.sortedByDescending { it.id }.reversed()
                    val mediaItemsFilter = filterUnpublishedStories(sortedItems)
                    setDisplayMediaItems(mediaItemsFilter)
                    setPlayList(mediaItemsFilter)
                    updateUi(519, sortedItems)
                    updateUi(511, simpleAlbum)
                    LogService.getInstance().viewAlbum(albumId, albumTitle, album.authors,
                        ageGrouping(album.minimumAge, album.maximumAge),
                        LogServiceHelper.formatScreenName("DownloadAlbumVMFragment")
                    )
                }
            }
        }
    }

    private fun setPlayList(stories: List<IncludeStoriesVO>) {
        this.playList = stories
    }

    override fun onViewCreate(context: Context) {
        // Registered with the single-action filter above, and each call must be matched by
        // onViewDestroy before the view goes away.
        ContextCompat.registerReceiver(context,
                mRefreshDataReceiver, mIntentDataFilter, ContextCompat.RECEIVER_EXPORTED
            )
        userInfoController = UserInfoController.instance(context)
    }

    override fun onViewDestroy(context: Context) {
        // Throws IllegalArgumentException if onViewCreate did not register the receiver on this
        // context first.
        context.unregisterReceiver(mRefreshDataReceiver)
    }

    override fun onClick(view: View) {
        val context = view.context
        when (view.id) {
            R.id.img_back -> updateUi(500)
            R.id.view_item -> {
                // The item view's tag must hold an IncludeStoriesVO; unpublished stories show a
                // dialog message instead of starting playback.
                val clickItem = view.tag as IncludeStoriesVO
                if (clickItem.isPublished) {
                    onClickPlayMediaButton(clickItem.id)
                } else {
                    updateUi(537, context
                            .getString(R.string.dialog_unpublished_story)
                    )
                }
            }
            R.id.img_add -> {
                // The network check returns early, before playList is looked at.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    updateUi(1998)
                    return
                }

                if (playList.isNotEmpty()) {
                    val bundle = Bundle()
                    // The cast requires the list's runtime class to be Serializable, and tab 2 and
                    // the title travel alongside the list.
                    bundle.putSerializable("data", playList as Serializable)
                    bundle.putInt("tab", 2)
                    bundle.putString("title", albumTitle)
                    updateUi(538, bundle)
                } else {
                    updateUi(537, context
                            .getString(R.string.dialog_unpublished_album)
                    )
                }
            }
            R.id.img_more -> {
                val data = Bundle()
                data.putString("style", "download")
                // id?.toInt() parses the string id, which throws NumberFormatException for a
                // non-numeric id and passes null when the id is null.
                simpleAlbum?.let { it_simpleAlbum ->
                    val album: NewAlbumResponse? = toNewAlbumResponse(
                        it_simpleAlbum.id?.toInt(),
                        it_simpleAlbum.title,
                        it_simpleAlbum.imagePath,
                        it_simpleAlbum.summary,
                        null,
                        it_simpleAlbum.introduction,
                        it_simpleAlbum.authors,
                        it_simpleAlbum.minimumAge,
                        it_simpleAlbum.maximumAge,
                        null
                    )

                    // When simpleAlbum is null the bundle carries no "album" key, only the style
                    // and the playlist.
                    data.putSerializable("album", album as Serializable)
                }
                data.putSerializable("data", playList as Serializable)
                updateUi(525, data)
            }
            R.id.img_playlist_more -> {
                // The safe cast makes a tap on a view without a story tag do nothing.
                val clickItem = view.tag as? IncludeStoriesVO
                clickItem?.let {
                    val bundle = Bundle()
                    bundle.putString("style", "downloadStory")
                    bundle.putSerializable("data", it as Serializable)
                    bundle.putString("title", albumTitle)
                    updateUi(525, bundle)
                }
            }
            R.id.view_play_layout -> {
                // This local shadows the playList field and reads the current LiveData display
                // list, which already excludes unpublished stories.
                val playList = mDisplayMediaItems.value
                if (!playList.isNullOrEmpty()) {
                    onClickPlayMediaButton()
                } else {
                    updateUi(537, context
                            .getString(R.string.dialog_unpublished_story)
                    )
                }
            }
        }
    }
}
