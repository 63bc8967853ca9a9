/*
 * Drives a "more" options menu for stories, playlists, albums, history and downloads. The Bundle
 * from findExtras picks a style string and fills MoreMenuViewHolderPresenter with the story, list,
 * album or playlist data. bindView then shows only the rows that style allows, and every row
 * routes its click to the presenter. The presenter reports back through UpdateUi, which shows
 * toasts, confirm and rename dialogs or the VIP popup, and passes unhandled codes to
 * parentUpdateUi. Call init once, then findExtras before bindView, and call onDestroy to dismiss
 * any open windows.
 */
package tw.com.pelnenor.storytime.view.viewholder

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import timber.log.Timber
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.response.NewAlbumResponse
import tw.com.pelnenor.storytime.presenter.MoreMenuViewHolderPresenter
import tw.com.pelnenor.storytime.presenter.StoryLibraryFragmentPresenter
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.DialogUtil
import tw.com.pelnenor.storytime.util.helper.ImageLoaderHelper
import tw.com.pelnenor.storytime.view.custom.CustomDialog
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

/**
 * Acts as the presenter's IUpdateUi, so results of presenter actions come back into this class as
 * UpdateUi codes.
 */
class MoreMenuViewHolder : IUpdateUi {
    /**
     * Read from the "isUnpublished" key in findExtras, defaulting to true. It only decides whether
     * the download-playlist row appears in the "playlist" style.
     */
    private var isStoryListPublished: Boolean = true
    /**
     * Selects the branch in both findExtras and bindView. It stays null when the Bundle has no
     * "style", and then no branch matches and every optional row stays hidden.
     */
    private var viewStyle: String? = null
    /**
     * Holds the most recent alert or input dialog. onDialogClickListener reads inputText and
     * inputHint from it, so it must be the rename dialog when that confirm button is clicked.
     */
    private var customDialog: CustomDialog? = null
    /**
     * Created lazily by initPopupWindow and reused on every later 526 update.
     */
    private var popupWindow: PopupWindow? = null
    private var popupWindowView: View? = null
    val context: Context
    /**
     * If this is null, findViews binds nothing and the lateinit rows stay unset, so bindView would
     * throw on first access. It also suppresses showing the VIP popup.
     */
    val layoutView: View?
    private var presenter: MoreMenuViewHolderPresenter
    val onClickListener: OnClickListener
    private lateinit var textDeleteAllHistory: View
    private lateinit var textDeleteHistory: View
    private lateinit var textDeleteAllDownloadList: View
    private lateinit var textDeleteDownload: View
    private lateinit var viewAlbumSheet: View
    private lateinit var viewSorting: View
    private lateinit var imgPic: ImageView
    private lateinit var textAlbum: TextView
    private lateinit var textRenamePlaylist: View
    private lateinit var textDownloadPlaylist: TextView
    private lateinit var textDeletePlaylist: View
    private lateinit var textAddToPlaylist: View
    private lateinit var textDeleteFromPlaylist: View
    private lateinit var textFavorite: View
    private lateinit var textDownload: View
    private lateinit var textShare: TextView
    private lateinit var textPlaylistSortingDefault: TextView
    private lateinit var textPlaylistSortingAdd: TextView
    private lateinit var textPlaylistSortingRecord: TextView
    private lateinit var textPlaylistSortingUpdate: TextView
    /**
     * Receives the 538 navigation request and every UpdateUi code this class does not handle
     * itself.
     */
    val parentUpdateUi: IUpdateUi
    /**
     * Holds the network error dialog from code 1998 so onDestroy can dismiss it.
     */
    private var dialog: Dialog? = null
    /**
     * Set only in single-story styles when "data" is an IncludeStoriesVO. bindView reads its
     * publish flag and album fields from it.
     */
    private var story: IncludeStoriesVO? = null

    constructor(
        context: Context,
        layoutView: View?,
        onClickListener: OnClickListener,
        parentUpdateUi: IUpdateUi
    ) {
        this.context = context
        this.layoutView = layoutView
        this.onClickListener = onClickListener
        this.parentUpdateUi = parentUpdateUi
        // Passing this makes the presenter's callbacks land in UpdateUi below.
        this.presenter = MoreMenuViewHolderPresenter(context, this)
    }

    /**
     * Must run before findExtras and bindView, since it binds the lateinit rows and registers the
     * presenter as their listener.
     */
    fun init() {
        findViews(layoutView)
        presenter.onViewCreate()
    }

    /**
     * Works in two passes. The generic pass fills the presenter from the keys "style",
     * "isUnpublished", "referral", "data", "album", "id", "title" and "images". The per-style pass
     * then also sets story, which bindView needs.
     */
    fun findExtras(arg: Bundle?) {
        // 開啟更多頁面時清空暫存資料
        presenter.clearData()

        val style = arg?.getString("style")
        // The presenter gets an empty string for a missing style, while this class keeps null.
        presenter.viewStyle = style ?: ""
        this.viewStyle = style

        // A null Bundle or a missing key both give true.
        this.isStoryListPublished = arg?.getBoolean("isUnpublished") ?: true

        // On API 33 and above the typed getSerializable is used. Older levels cast with as?, so a
        // value of another type becomes null instead of throwing.
        val referral: Constant.ScreenFeature? = when {
            arg == null -> null
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arg.getSerializable("referral", Constant.ScreenFeature::class.java)
            else -> arg.getSerializable("referral") as? Constant.ScreenFeature
        }
        presenter.referral = referral

        // The runtime type decides the target: a single IncludeStoriesVO fills includeStoriesVO, a
        // list fills storyList, and anything else is ignored.
        val data = arg?.getSerializable("data")
        if (data is IncludeStoriesVO) presenter.includeStoriesVO = data
        if (data is MutableList<*>) presenter.storyList = data as MutableList<IncludeStoriesVO>

        // Every non-"album" style, including a null style, overwrites playlistId and
        // playlistTitle, using "" when the key is absent.
        if (style == "album") {
            val response: NewAlbumResponse? = when {
                arg == null -> null
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arg.getSerializable("album", NewAlbumResponse::class.java)
                else -> arg.getSerializable("album") as? NewAlbumResponse
            }
            presenter.album = response
        } else {
            presenter.playlistId = arg?.getString("id") ?: ""
            presenter.playlistTitle = arg?.getString("title") ?: ""
            (arg?.getSerializable("images") as? List<String>)?.let { presenter.playlistImages = it.toMutableList() }
        }


        // Example: style "playlistStory" with an IncludeStoriesVO in "data" and id "p1" sets
        // includeStoriesVO and story, and playlistId becomes "p1". List styles leave story
        // untouched.
        when (viewStyle) {
            "downloadStory" -> { // 下載
                if (data is IncludeStoriesVO) {
                    presenter.includeStoriesVO = data
                    story = data
                }
                val id = arg?.getString("id")
                // TextUtils.isEmpty is true for both null and "", so the !! is reached only with a
                // non-empty id.
                if (!TextUtils.isEmpty(id)) presenter.playlistId = id!!
                val title = arg?.getString("title")
                if (!TextUtils.isEmpty(title)) presenter.playlistTitle = title!!
            }

            "record" -> { // 最近
                if (data is MutableList<*>) presenter.storyList = data as MutableList<IncludeStoriesVO>
                val id = arg?.getString("id")
                if (!TextUtils.isEmpty(id)) presenter.playlistId = id!!
            }

            "album" -> { // 故事書
                if (data is MutableList<*>) presenter.storyList = data as MutableList<IncludeStoriesVO>
                // Unlike the generic pass, this read uses the untyped getSerializable on every API
                // level and keeps the value only if it is a NewAlbumResponse.
                val album = arg?.getSerializable("album")
                if (album is NewAlbumResponse) presenter.album = album
            }

            "AlbumStory" -> { // 故事書的故事
                if (data is IncludeStoriesVO) {
                    presenter.includeStoriesVO = data
                    story = data
                }
                val album = arg?.getSerializable("album")
                if (album is NewAlbumResponse) presenter.album = album
            }

            "download" -> {
                if (data is MutableList<*>) presenter.storyList = data as MutableList<IncludeStoriesVO>
                val id = arg?.getString("id")
                if (!TextUtils.isEmpty(id)) presenter.playlistId = id!!
                val album = arg?.getSerializable("album")
                if (album is NewAlbumResponse) presenter.album = album
            }

            "recordStory" -> { // 最近的故事
                if (data is IncludeStoriesVO) {
                    presenter.includeStoriesVO = data
                    story = data
                }
                val id = arg?.getString("id")
                if (!TextUtils.isEmpty(id)) presenter.playlistId = id!!
            }

            "officialPlaylistStory", // 播放清單的故事
            "playlistStory", // 播放清單的故事 (自己的清單)
            "playlistStoryReadOnly" -> // 播放清單的故事 (別人的清單)
            {
                if (data is IncludeStoriesVO) {
                    presenter.includeStoriesVO = data
                    story = data
                }

                val id = arg?.getString("id")
                if (!TextUtils.isEmpty(id)) presenter.playlistId = id!!
                val title = arg?.getString("title")
                if (!TextUtils.isEmpty(title)) presenter.playlistTitle = title!!
                (arg?.getSerializable("images") as? List<String>)?.let { presenter.playlistImages = it.toMutableList() }
            }

            "playingList" -> { // 播放佇列的故事
                if (data is IncludeStoriesVO) {
                    presenter.includeStoriesVO = data
                    story = data
                }
            }

            "officialPlaylist",
                // 播放清單
            "playlist",
            "playlistReadOnly" -> {
                if (data is MutableList<*>) presenter.storyList = data as MutableList<IncludeStoriesVO>
                val id = arg?.getString("id")
                if (!TextUtils.isEmpty(id)) presenter.playlistId = id!!
                val title = arg?.getString("title")
                if (!TextUtils.isEmpty(title)) presenter.playlistTitle = title!!
                (arg?.getSerializable("images") as? List<String>)?.let { presenter.playlistImages = it.toMutableList() }

            }

        }
    }

    /**
     * Tells the presenter first, then dismisses all three windows. Each may still be null if it
     * was never shown.
     */
    fun onDestroy() {
        presenter.onViewDestroy()
        customDialog?.dismiss()
        dialog?.dismiss()
        popupWindow?.dismiss()
    }

    fun isBottomDrawerClosed() {
        presenter.isBottomDrawerClosed()
    }

    /**
     * Resets every optional row to GONE before showing the ones this style allows, so a reused
     * holder keeps no rows from the previous style. It needs init and findExtras to have run
     * first.
     */
    fun bindView() {
        // 只有增加播放清單使用到的地方 是在有故事的情況
        // 因此未發佈可用的狀態就在這裡限定
        textDeleteDownload.visibility = View.GONE
        textDownload.visibility = View.GONE
        textAddToPlaylist.visibility = View.GONE
        textDownloadPlaylist.visibility = View.GONE
        textDeleteHistory.visibility = View.GONE
        textDeleteAllHistory.visibility = View.GONE
        textRenamePlaylist.visibility = View.GONE
        textDeletePlaylist.visibility = View.GONE
        textDeleteFromPlaylist.visibility = View.GONE
        textDeleteAllDownloadList.visibility = View.GONE
        viewAlbumSheet.visibility = View.GONE
        viewSorting.visibility = View.GONE

        // 沒有故事時視為已發佈
        val published = story?.isPublished ?: true

        when (viewStyle) {
            "downloadStory" -> { // 下載的故事
                // Example: a downloaded story with isPublished false shows only the
                // delete-download row.
                if (published) textAddToPlaylist.visibility = View.VISIBLE
                textDeleteDownload.visibility = View.VISIBLE
            }

            "playlist" -> { // 播放清單
                // textDownloadPlaylist is shared by several styles, so its label is set each time
                // it is shown.
                textDownloadPlaylist.text = context.getString(R.string.download_playlist)
                textRenamePlaylist.visibility = View.VISIBLE
                textDeletePlaylist.visibility = View.VISIBLE
                if (isStoryListPublished) {
                    textDownloadPlaylist.visibility = View.VISIBLE
                }
            }

            "playlistStory" -> {
                if (published) {
                    textAddToPlaylist.visibility = View.VISIBLE
                }
                textDeleteFromPlaylist.visibility = View.VISIBLE
                // isAlreadyDownload chooses between offering deletion and offering download.
                // Download is offered only for a published story.
                if (presenter.isAlreadyDownload()) {
                    textDeleteDownload.visibility = View.VISIBLE
                } else {
                    if (published) textDownload.visibility = View.VISIBLE
                }
            }

            "playlistStoryReadOnly" -> {
                if (published) {
                    textAddToPlaylist.visibility = View.VISIBLE
                }
                if (presenter.isAlreadyDownload()) {
                    textDeleteDownload.visibility = View.VISIBLE
                } else {
                    if (published) textDownload.visibility = View.VISIBLE
                }
            }

            "recordStory" -> {
                if (published) {
                    textAddToPlaylist.visibility = View.VISIBLE
                }
                textDeleteHistory.visibility = View.VISIBLE
                if (presenter.isAlreadyDownload()) {
                    textDeleteDownload.visibility = View.VISIBLE
                } else {
                    if (published) textDownload.visibility = View.VISIBLE
                }
            }

            "album" -> { // 故事書
                textDownloadPlaylist.text = context.getString(R.string.download_album_playlist)
                textDownloadPlaylist.visibility = View.VISIBLE
            }

            "AlbumStory" -> { // 故事書的故事
                // Unlike the playlist and record story styles, this branch shows download and
                // add-to-playlist without checking the publish flag.
                if (presenter.isAlreadyDownload()) {
                    textDeleteDownload.visibility = View.VISIBLE
                } else {
                    textDownload.visibility = View.VISIBLE
                }
                textAddToPlaylist.visibility = View.VISIBLE
            }

            "officialPlaylistStory" -> { // 播放清單的故事
                textAddToPlaylist.visibility = View.VISIBLE
                if (presenter.isAlreadyDownload()) {
                    textDeleteDownload.visibility = View.VISIBLE
                } else {
                    textDownload.visibility = View.VISIBLE
                }
            }

            "officialPlaylist",
                // 播放清單
            "playlistReadOnly" -> {
                textAddToPlaylist.visibility = View.VISIBLE
                textDownloadPlaylist.text = context.getString(R.string.download_playlist)
                textDownloadPlaylist.visibility = View.VISIBLE
                textDeleteFromPlaylist.visibility = View.GONE
            }

            "playingList" -> {
                if (presenter.isAlreadyDownload()) {
                    textDeleteDownload.visibility = View.VISIBLE
                } else {
                    textDownload.visibility = View.VISIBLE
                }
                textAddToPlaylist.visibility = View.VISIBLE
                // The image loads only for a non-empty path. Otherwise imgPic is left as it was.
                val albumImgPath = story?.albumImgPath
                if (!TextUtils.isEmpty(albumImgPath)) {
                    ImageLoaderHelper.getInstance().loadImage(
                        context, albumImgPath!!,
                        R.drawable.place_holder_album, imgPic
                    )
                }
                textAlbum.text = story?.albumTitle
                viewAlbumSheet.visibility = View.VISIBLE
                // The story travels as the view's tag into the presenter's click handler for the
                // album row.
                viewAlbumSheet.tag = story
                viewAlbumSheet.setOnClickListener(presenter)
            }

            "playingListSort" -> {
                // 排序
                viewSorting.visibility = View.VISIBLE
                textPlaylistSortingDefault.visibility = View.VISIBLE
                textPlaylistSortingAdd.visibility = View.VISIBLE
                textPlaylistSortingRecord.visibility = View.VISIBLE
                textPlaylistSortingUpdate.visibility = View.VISIBLE
                // Marks the row matching the saved sort order as selected.
                setSelectSorting()
            }

            "record" -> { // 最近
                textDeleteAllHistory.visibility = View.VISIBLE
                textDownloadPlaylist.text = context.getString(R.string.download_playlist)
                textDownloadPlaylist.visibility = View.VISIBLE
            }

            "download" -> { // 下載清單
                textDeleteAllDownloadList.visibility = View.VISIBLE
            }
        }
        // Applied after the style branch, so share and favorite stay hidden in every style.
        textShare.visibility = View.GONE
        textFavorite.visibility = View.GONE // 故事收藏 目前未開放此功能
    }

    /**
     * False while the popup has never been created.
     */
    val isPopupShowing: Boolean
        get() = popupWindow?.isShowing ?: false

    /**
     * Clears the presenter's data before dismissing, matching what findExtras does when the menu
     * opens.
     */
    fun dismissPopup() {
        presenter.clearData()
        popupWindow?.dismiss()
    }

    /**
     * The lookups run only when view is non-null. The presenter becomes the click listener of
     * every row, including the four sorting options.
     */
    private fun findViews(view: View?) {
        view?.apply {
            textDeleteAllHistory = findViewById(R.id.text_delete_all_history)
            textDeleteHistory = findViewById(R.id.text_delete_history)
            textDeleteAllDownloadList = findViewById(R.id.text_delete_all_download_list)
            textDeleteDownload = findViewById(R.id.text_delete_download)
            viewAlbumSheet = findViewById(R.id.view_album_sheet)
            viewSorting = findViewById(R.id.view_sorting)
            imgPic = findViewById(R.id.img_pic)
            textAlbum = findViewById(R.id.text_album_name)
            textRenamePlaylist = findViewById(R.id.text_rename_playlist)
            textDownloadPlaylist = findViewById(R.id.text_download_playlist)
            textDeletePlaylist = findViewById(R.id.text_delete_playlist)
            textAddToPlaylist = findViewById(R.id.text_playlist)
            textDeleteFromPlaylist = findViewById(R.id.text_delete_from_playlist)
            textFavorite = findViewById(R.id.text_favorite)
            textDownload = findViewById(R.id.text_download)
            textShare = findViewById(R.id.text_share)
            textPlaylistSortingDefault = findViewById(R.id.text_playlist_sorting_default)
            textPlaylistSortingAdd = findViewById(R.id.text_playlist_sorting_add)
            textPlaylistSortingRecord = findViewById(R.id.text_playlist_sorting_record)
            textPlaylistSortingUpdate = findViewById(R.id.text_playlist_sorting_update)
            textPlaylistSortingDefault.setOnClickListener(presenter)
            textPlaylistSortingAdd.setOnClickListener(presenter)
            textPlaylistSortingRecord.setOnClickListener(presenter)
            textPlaylistSortingUpdate.setOnClickListener(presenter)
            textDeleteAllHistory.setOnClickListener(presenter)
            textDeleteHistory.setOnClickListener(presenter)
            textDeleteAllDownloadList.setOnClickListener(presenter)
            textDeleteDownload.setOnClickListener(presenter)
            textRenamePlaylist.setOnClickListener(presenter)
            textDownloadPlaylist.setOnClickListener(presenter)
            textDeletePlaylist.setOnClickListener(presenter)
            textDeleteFromPlaylist.setOnClickListener(presenter)
            textAddToPlaylist.setOnClickListener(presenter)
            textFavorite.setOnClickListener(presenter)
            textDownload.setOnClickListener(presenter)
            textShare.setOnClickListener(presenter)
        }

    }

    /**
     * Skips findExtras and reads only "data". Anything other than an IncludeStoriesVO is ignored,
     * and the story name is logged at error level.
     */
    fun downloadSingleStory(data: Bundle) {
        val vo = data.getSerializable("data")
        if (vo is IncludeStoriesVO) {
            presenter.downloadStory(vo)
            Timber.e("story" + vo.attributes?.name)
        }
    }

    /**
     * findExtras clears and refills the presenter first, so the download works on the album or
     * list carried in this Bundle.
     */
    fun downloadAlbum(data: Bundle) {
        findExtras(data)
        presenter.downloadPlaylistOrAlbum()
    }

    /**
     * Handles presenter codes: 406 shows a string toast, 527 closes the popup, 536 asks to confirm
     * a delete-all, 537 opens rename, 538 adds a tab and forwards, 526 shows the VIP popup, and
     * 1998 shows a network error. Any other code is forwarded unchanged.
     */
    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        when (updateUiReason) {
            406 -> if (data is String) {
                Toast.makeText(context, data, Toast.LENGTH_SHORT).show()
            }

            527 -> popupWindow?.dismiss()
            536 -> {
                // Playlist deletion is the default. Example: data "record" switches to the history
                // message and listener. Non-string data, including null, shows no dialog.
                var deleteButtonListener = deleteAllPlaylistDialogClickListener
                var deleteDialogMsg = context.getString(R.string.dialog_delete_playlist)
                if ("download" == data) {
                    deleteButtonListener = deleteAllDownloadListDialogClickListener
                    deleteDialogMsg = context.getString(R.string.dialog_delete_download)
                } else if ("record" == data) {
                    deleteButtonListener = deleteAllHistoryListDialogClickListener
                    deleteDialogMsg = context.getString(R.string.dialog_delete_history)
                }
                if (data is String)
                    customDialog = DialogUtil.showAlert(
                        context, null, deleteDialogMsg,
                        context.getString(R.string.confirm), deleteButtonListener,
                        context.getString(R.string.cancel), null, null, false)
            }

            537 -> if (data is String) {
                showInputDialog(context, data)
            }

            538 -> if (data is Bundle) {
                // 故事書相關頁面切到第 1 個分頁，其他切到第 2 個分頁
                if ("album" != viewStyle && "AlbumStory" != viewStyle) {
                    // Example: viewStyle "playlist" puts tab 2 into the caller's Bundle, and
                    // "AlbumStory" puts tab 1. The Bundle is modified in place before forwarding.
                    data.putInt("tab", 2)
                } else {
                    data.putInt("tab", 1)
                }
                parentUpdateUi.UpdateUi(538, data)
            }

            526 -> {
                // The popup is built once and then shown at 0,0 over the anchor's window. The
                // screen view is logged even when layoutView is null and nothing is shown.
                initPopupWindow()
                layoutView?.let { popupWindow?.showAtLocation(it, Gravity.NO_GRAVITY, 0, 0) }
                LogService.getInstance().screenView("升級VIPPopup")
            }

            // Replaces any earlier reference, so onDestroy dismisses only the latest network
            // dialog.
            1998 -> dialog = DialogUtil.showNetworkErrorDialog(context)
            else -> parentUpdateUi.UpdateUi(updateUiReason, data)
        }
    }

    /**
     * When the saved value matches one of the four sort constants, exactly that row is selected.
     * An unmatched value leaves every row's selection unchanged.
     */
    private fun setSelectSorting() {
        val currentSorting = AppConfig.getCurrentSorting()
        if (currentSorting == StoryLibraryFragmentPresenter.Sorting.SORT_DEFAULT.value) {
            textPlaylistSortingDefault.isSelected = true
            textPlaylistSortingAdd.isSelected = false
            textPlaylistSortingRecord.isSelected = false
            textPlaylistSortingUpdate.isSelected = false
        } else if (currentSorting == StoryLibraryFragmentPresenter.Sorting.SORT_ADD.value) {
            textPlaylistSortingDefault.isSelected = false
            textPlaylistSortingAdd.isSelected = true
            textPlaylistSortingRecord.isSelected = false
            textPlaylistSortingUpdate.isSelected = false
        } else if (currentSorting == StoryLibraryFragmentPresenter.Sorting.SORT_RECORD.value) {
            textPlaylistSortingDefault.isSelected = false
            textPlaylistSortingAdd.isSelected = false
            textPlaylistSortingRecord.isSelected = true
            textPlaylistSortingUpdate.isSelected = false
        } else if (currentSorting == StoryLibraryFragmentPresenter.Sorting.SORT_UPDATE.value) {
            textPlaylistSortingDefault.isSelected = false
            textPlaylistSortingAdd.isSelected = false
            textPlaylistSortingRecord.isSelected = false
            textPlaylistSortingUpdate.isSelected = true
        }
    }

    /**
     * Acts only on the confirm button (textRight). Empty input falls back to the dialog's hint,
     * then to the default name. Example: a cleared field with hint "My list" renames the playlist
     * to "My list".
     */
    private val onDialogClickListener =
        OnClickListener { view ->
            if (view?.id == R.id.textRight) {
                var newPlaylistName = customDialog?.inputText
                if (TextUtils.isEmpty(newPlaylistName)) {
                    newPlaylistName = customDialog?.inputHint ?: context.getString(R.string.playlist_default_name)
                }
                presenter.renamePlaylist(newPlaylistName!!)
            }
        }

    /**
     * An empty current name is replaced by the default name before it is handed to the dialog.
     */
    private fun showInputDialog(context: Context, oldPlaylistName: String) {
        var oldPlaylistName = oldPlaylistName
        if (TextUtils.isEmpty(oldPlaylistName)) {
            oldPlaylistName = context.getString(R.string.playlist_default_name)
        }
        // Stored in customDialog so onDialogClickListener can read the typed text when confirm is
        // pressed.
        customDialog = DialogUtil.showInputDialog(
            context, context.getString(R.string.dialog_rename_playlist),
            oldPlaylistName, context.getString(R.string.confirm), onDialogClickListener,
            context.getString(R.string.cancel), null, null, false)
    }

    /**
     * Each of the three delete listeners acts only on textRight, so cancel just closes the dialog
     * without calling the presenter.
     */
    private val deleteAllPlaylistDialogClickListener =
        OnClickListener { view ->
            if (view?.id == R.id.textRight) {
                presenter.deleteAllPlaylist()
            }
        }
    /**
     * Attached by code 536 when its data is "download".
     */
    private val deleteAllDownloadListDialogClickListener =
        OnClickListener { view ->
            if (view?.id == R.id.textRight) {
                presenter.deleteAllDownloadList()
            }
        }
    /**
     * Attached by code 536 when its data is "record".
     */
    private val deleteAllHistoryListDialogClickListener =
        OnClickListener { view ->
            if (view?.id == R.id.textRight) {
                presenter.deleteAllHistoryList()
            }
        }

    /**
     * Only the first call inflates and builds the popup. Later calls reuse it with the same
     * listeners.
     */
    private fun initPopupWindow() {
        if (popupWindow == null) {
            popupWindowView = LayoutInflater.from(context).inflate(R.layout.view_popupwindow_vip, null)
            popupWindow = PopupWindow(popupWindowView).apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
            }
            // Width and height both use MATCH_PARENT so the popup covers the whole window.
            popupWindow?.height = WindowManager.LayoutParams.MATCH_PARENT
            val btnClose = popupWindowView!!.findViewById<ImageView>(R.id.img_close)
            val imgUpgrade = popupWindowView!!.findViewById<ImageView>(R.id.img_upgrade_vip)
            // The close and upgrade buttons both go to the presenter, which reports back with code
            // 527 to dismiss the popup.
            btnClose.setOnClickListener(presenter)
            imgUpgrade.setOnClickListener(presenter)
        }
    }
}
