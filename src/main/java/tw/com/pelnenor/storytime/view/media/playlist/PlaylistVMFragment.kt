/*
 * Shows one playlist's stories in a list with cover art, title, total duration and toolbar
 * actions, and reacts to the view model by numeric reason codes passed to UpdateUi. Each code
 * switches the screen between list, empty and network-error views, refreshes adapter rows, saves
 * playlist data, or opens the share sheet, alert dialog or VIP popup. onViewCreated builds the
 * adapter and hands the arguments to the view model before reading its playlist mode, and initData
 * starts a collector tied to the STARTED state. For playlists that are not official, rows can be
 * dragged: each step moves the view model's list and the adapter's list together, and the final
 * order is saved once the drag ends.
 */
package tw.com.pelnenor.storytime.view.media.playlist

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import dagger.hilt.android.AndroidEntryPoint
import tw.com.pelnenor.storytime.view.fragment.AppBaseFragment
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.launch
import timber.log.Timber
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.constants.FeatureConfig
import tw.com.pelnenor.storytime.databinding.FragmentPlaylistBinding
import tw.com.pelnenor.storytime.di.DownloadDBDataProvider
import tw.com.pelnenor.storytime.extensions.showIf
import tw.com.pelnenor.storytime.media.state.isPlaying
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.response.GalleryAlbumResponse
import tw.com.pelnenor.storytime.model.response.NewStoryResponse
import tw.com.pelnenor.storytime.presenter.Presenter
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.DialogUtil
import tw.com.pelnenor.storytime.util.FragmentViewBindingDelegate
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.util.helper.ImageLoaderHelper
import tw.com.pelnenor.storytime.view.adapter.AlbumStoryListAdapter
import tw.com.pelnenor.storytime.view.custom.CustomDialog
import java.io.Serializable
import javax.inject.Inject

/**
 * Hilt injects featureConfig into this fragment and supplies the view model's creation path; the
 * Presenter type argument is passed through to the base class.
 */
@AndroidEntryPoint(AppBaseFragment::class)
class PlaylistVMFragment : Hilt_PlaylistVMFragment<Presenter>() {

    private val binding: FragmentPlaylistBinding by FragmentViewBindingDelegate(
        FragmentPlaylistBinding::class.java, this
    )

    /**
     * Both cover views are lateinit and assigned in initView, so reason 511 must not arrive before
     * initView runs, or the access throws.
     */
    private lateinit var singleAlbumView: View
    private lateinit var gridView: View
    /**
     * Filled from the "id" argument by findExtra and only used for the story-list log event.
     */
    private var playlistID: String? = null
    /**
     * Starts from the "title" argument, is replaced by reason 518, goes into the toolbar, and is
     * added to bundles sent with reason 525.
     */
    private var pageTitle: String = ""
    /**
     * Defaults to 2 and is overwritten by the "tab" argument; a value of -1 stops onResume from
     * sending reason 502.
     */
    private var highLightTab: Int = 2
    /**
     * The creation callback built from this fragment is attached to the default creation extras,
     * so Hilt hands it the factory when it creates the view model.
     */
    internal val viewModel: PlaylistMediaViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback(PlaylistVMFragmentViewModelClosure2x1(this))
        }
    )

    /**
     * Nullable because it is created in onViewCreated; the safe calls in UpdateUi do nothing
     * before that.
     */
    private var albumStoryListAdapter: AlbumStoryListAdapter? = null
    /**
     * Kept so onPause can close the unpublished-story alert that reason 537 opened.
     */
    private var customDialog: CustomDialog? = null
    /**
     * Created lazily by initPopupWindow and reused on every later reason 526.
     */
    private var popupWindow: PopupWindow? = null
    private var popupWindowView: View? = null
    /**
     * At most one share sheet is tracked; reason 600 dismisses the previous one before showing a
     * new one.
     */
    private var shareDialog: PlaylistShareBottomSheetFragment? = null
    private var recyclerView: RecyclerView? = null

    @Inject
    lateinit var featureConfig: FeatureConfig


    /**
     * The view model is the click listener for the empty-state, play and retry buttons, so their
     * actions are decided there.
     */
    override fun initView() {
        initToolbar(
            0, false, true, true, false, false, false, false, false, false,
            pageTitle, viewModel
        )

        // Both views are looked up from the inflated root, which is why requireView is used rather
        // than the binding.
        gridView = requireView().findViewById(R.id.view_grid)
        singleAlbumView = requireView().findViewById(R.id.view_single_image)

        binding.layoutEmptyPlaylist.textEmptySearch.setOnClickListener(viewModel)
        binding.viewPlayLayout.setOnClickListener(viewModel)
        binding.viewNetworkError.textTryAgain.setOnClickListener(viewModel)

        getHighLightTab(arguments)
        LogService.getInstance().viewStoryList(playlistID, pageTitle)
    }

    /**
     * The adapter is attached before the view model is started, so any later UpdateUi call finds a
     * non-null adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        albumStoryListAdapter = AlbumStoryListAdapter(viewModel)
        albumStoryListAdapter?.isShowPic(true)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = albumStoryListAdapter
        }

        // The view model reads the arguments here, before its mode and official flag are checked
        // below.
        viewModel.findExtra(arguments)
        viewModel.onViewCreate(requireContext())

        // Each known mode logs its own screen name; any other mode logs nothing.
        when (viewModel.playlistMode) {
            PlaylistMediaViewModel.PlaylistMode.OFFICIAL_PLAYLIST -> {
                LogService.getInstance().screenView("策展清單")
            }

            PlaylistMediaViewModel.PlaylistMode.USER_PLAYLIST_READ_ONLY -> {
                LogService.getInstance().screenView("被分享的播放清單頁")
            }

            PlaylistMediaViewModel.PlaylistMode.USER_PLAYLIST -> {
                LogService.getInstance().screenView("PlaylistVMFragment")
            }

            else -> {}
        }

        // Drag-to-reorder is only attached for playlists that are not official.
        if (!viewModel.isOfficialPlaylist) {
            val itemTouchHelper = ItemTouchHelper(mItemTouchHelperCallback)
            itemTouchHelper.attachToRecyclerView(binding.recyclerView!!)
        }

        recyclerView = view.findViewById(R.id.recycler_view)
    }

    override fun initData() {
        super.initData()
        // The launching coroutine lives in the view lifecycle scope, so collection ends with the
        // view; repeatOnLifecycle restarts the closure each time the fragment reaches STARTED and
        // cancels it when the fragment drops below STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            this@PlaylistVMFragment.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                PlaylistVMFragmentInitDataClosure1x1(this@PlaylistVMFragment)
            )
        }
    }


    /**
     * The play button is selected and the current item's id highlighted only when playback is
     * running and belongs to this playlist; otherwise null is passed, which the adapter receives
     * as the selected story.
     */
    internal fun updateSelectMediaItem() {
        if (viewModel.mPlayerState.value.isPlaying() && viewModel.isMatchCurrentPlaylist()) {
            binding.viewPlayLayout.isSelected = true
            UpdateUi(504, viewModel.mCurMediaItem.value?.id.toString())
        } else {
            binding.viewPlayLayout.isSelected = false
            UpdateUi(504, null)
        }
    }


    /**
     * The highlighted tab is sent again through reason 502 on every resume, unless it is -1.
     */
    override fun onResume() {
        super.onResume()
        if (-1 != highLightTab) {
            onDataUpdate(502, 0, highLightTab, null)
        }
    }

    override fun onPause() {
        super.onPause()
        customDialog?.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.onViewDestroy(requireContext())
    }

    /**
     * Back is consumed only to close a visible VIP popup; otherwise the base class handles it.
     */
    override fun onBackPressedAction(): Boolean {
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
            return true
        }
        return super.onBackPressedAction()
    }


    /**
     * Long press starts a vertical-only drag; swipe flags are 0, so onSwiped is never triggered.
     */
    private val mItemTouchHelperCallback: ItemTouchHelper.Callback = object : ItemTouchHelper.Callback() {
        override fun isLongPressDragEnabled(): Boolean = true

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: ViewHolder,
        ): Int = makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: ViewHolder,
            target: ViewHolder,
        ): Boolean {
            Timber.d("onMove: "
                    + viewHolder.bindingAdapterPosition + ", "
                    + target.bindingAdapterPosition)

            // Rows of different view types cannot swap, and returning false leaves the dragged row
            // where it is.
            if (viewHolder.itemViewType != target.itemViewType) return false

            // The view model and adapter move the same pair of positions, so both lists stay in
            // the same order; dragging row 3 onto row 1 moves index 3 to index 1 in each.
            viewModel.moveDisplayMediaItem(
                fromPosition = viewHolder.bindingAdapterPosition,
                toPosition = target.bindingAdapterPosition
            )
            albumStoryListAdapter?.onItemMove(
                viewHolder.bindingAdapterPosition,
                target.bindingAdapterPosition
            )
            return true
        }

        override fun onSwiped(viewHolder: ViewHolder, direction: Int) {}
        override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)

            // The order is saved once, when the drag settles to idle, using the adapter's full
            // list rather than each step.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                viewModel.updatePlaylistOrdering(albumStoryListAdapter?.getDataList())
            }
        }

        override fun onChildDrawOver(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: ViewHolder?,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean,
        ) {
            super.onChildDrawOver(
                c, recyclerView,
                viewHolder, dX, dY,
                actionState, isCurrentlyActive
            )
        }
    }

    /**
     * Dispatches on the reason code; 525 and every unlisted code are forwarded to the base
     * onDataUpdate with 0 as its second argument.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun UpdateUi(updateUiReason: Int, data: Any?) {

        if (updateUiReason == 500) {
            // back pressed
            onBackPressed()
        } else if (updateUiReason == 504) {
            // highlight the currently playing story
            albumStoryListAdapter?.setSelectStoryItem(data as String?)
            albumStoryListAdapter?.notifyDataSetChanged()
        } else if (updateUiReason == 556) {
            albumStoryListAdapter?.notifyDataSetChanged()
        } else if (updateUiReason == 506) {
            // refresh a single story row
            val position = albumStoryListAdapter?.getDataList()
                ?.indexOfFirst { it.id == (data as? IncludeStoriesVO)?.id } ?: return
            albumStoryListAdapter?.notifyItemChanged(position)
        } else if (updateUiReason == 595) {
            // replace the locally stored playlist data
            if (data !is Bundle) return
            val id = data.getString("id") ?: return
            val title = data.getString("title") ?: return
            val images = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getSerializable("images", Serializable::class.java)
            } else {
                @Suppress("DEPRECATION")
                data.getSerializable("images")
            } as? List<String> ?: return
            val stories = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getSerializable("stories", Serializable::class.java)
            } else {
                @Suppress("DEPRECATION")
                data.getSerializable("stories")
            } as? List<NewStoryResponse> ?: return
            // Stories are turned into synced local ids before the playlist's id, title, images and
            // ids are written to the download database.
            val syncLocalStoriesId = DownloadDBDataProvider.getSyncLocalStoriesId(requireContext(), stories)
            DownloadDBDataProvider.replacePlaylistData(requireContext(), id, title, images, syncLocalStoriesId)
        } else if (updateUiReason == 600) {
            // share settings bottom sheet
            shareDialog?.dismiss()
            shareDialog = null
            val args = data as? PlaylistShareArgs ?: return
            // The sheet's share toggle writes its result back into the view model's share info.
            shareDialog = PlaylistShareBottomSheetFragment()
            shareDialog?.setArgs(args)
            shareDialog?.setOnShareEnableChanged { info ->
                viewModel.userPlaylistShareInfo = info
            }
            shareDialog?.show(requireActivity().supportFragmentManager, "bottomSheet")
        } else if (updateUiReason == 519) {
            // story list
            if (data is List<*> && data.isNotEmpty()) {
                val list = data as List<IncludeStoriesVO>
                (albumStoryListAdapter as AlbumStoryListAdapter).refreshDataList(list)
                binding.viewEmpty.visibility = View.GONE
                binding.viewNetworkError.root.visibility = View.GONE
                binding.viewPlaylist.visibility = View.VISIBLE
            }
        } else if (updateUiReason == 518) {
            // playlist info
            if (data is String) {
                pageTitle = data
                // Keeps the text after the first marker, so "RN-download-version-Bedtime" becomes
                // "Bedtime"; a title without the marker stays as it is.
                if (!TextUtils.isEmpty(pageTitle) && pageTitle.contains("RN-download-version-")
                    && pageTitle.split("RN-download-version-").size > 1) {
                    pageTitle = pageTitle.split("RN-download-version-")[1]
                }
                // In both branches the add button's visibility follows the view model's read-only
                // flag, and its click goes to the view model.
                binding.imgAdd.showIf(viewModel.isReadOnly)
                binding.imgAdd.setOnClickListener(viewModel)
                binding.viewPlaylistInfo.visibility = View.GONE
                binding.viewBg.visibility = View.GONE
                binding.viewToolbarLine.visibility = View.VISIBLE
            } else if (data is GalleryAlbumResponse.GalleryAlbum) {
                val album: GalleryAlbumResponse.GalleryAlbum = data
                pageTitle = album.title ?: ""
                binding.imgAdd.showIf(viewModel.isReadOnly)
                binding.imgAdd.setOnClickListener(viewModel)
                binding.viewPlaylistInfo.visibility = View.VISIBLE
                binding.viewBg.visibility = View.VISIBLE
                val imagePath = album.imagePath
                ImageLoaderHelper.getInstance()
                    .loadImageWithBlur(getContext(), imagePath, 0, binding.imgPicBackground)
                // A linear gradient from transparent to white is laid over the blurred cover.
                val gradientDrawable = GradientDrawable()
                val colors = intArrayOf(
                    Color.TRANSPARENT,
                    ContextCompat.getColor(requireContext(), R.color.white_ffffff)
                )
                gradientDrawable.setColors(colors)
                gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                binding.viewGradient.background = gradientDrawable
                binding.viewToolbarLine.visibility = View.GONE
                val albumStoryList = album.stories
                // The count comes from the album's stories, while the duration sums the view
                // model's list without unpublished stories, so the two can cover different
                // stories.
                if (!albumStoryList.isNullOrEmpty()) {
                    binding.textTotalSongSize.text =
                        getString(R.string.playlist_story_size, albumStoryList.size)
                    val totalDuration =
                        "/" + UiUtil.parseTimeInChinese(calculateTotalDuration(viewModel.storyListWithoutUnpublishedStory))
                    binding.textTotalTime.text = totalDuration
                }
            }
            Timber.d("shareEnable:${featureConfig.featureShareEnable}, playlistMode:${viewModel.isOfficialPlaylist}")
            // The toolbar is rebuilt with the new title; since && binds tighter than ||, sharing
            // shows when the share flag is on for an official playlist, or the playlist-share flag
            // is on for a user playlist.
            initToolbar(
                0, false, true, true, false, false, true, false, false,
                featureConfig.featureShareEnable && viewModel.isOfficialPlaylist ||
                        featureConfig.featurePlaylistShareEnable && viewModel.playlistMode.isUserPlaylist(),
                pageTitle,
                viewModel
            )
        } else if (updateUiReason == 511) {
            // cover images: a 2x2 grid for four or more, otherwise a single image
            if (data !is List<*> || data.isEmpty()) return
            val imagePath = data as List<String>
            // With six paths the grid shows paths 0 to 3; with three paths only path 0 is shown as
            // a single image.
            if (4 <= imagePath.size) {
                singleAlbumView.visibility = View.GONE
                gridView.visibility = View.VISIBLE
                run {
                    ImageLoaderHelper.getInstance().loadImage(
                        context,
                        imagePath[0],
                        R.drawable.place_holder_album,
                        binding.viewGrid.imgGrid1
                    )
                }
                run {
                    ImageLoaderHelper.getInstance().loadImage(
                        context,
                        imagePath[1],
                        R.drawable.place_holder_album,
                        binding.viewGrid.imgGrid2
                    )
                }
                run {
                    ImageLoaderHelper.getInstance().loadImage(
                        context,
                        imagePath[2],
                        R.drawable.place_holder_album,
                        binding.viewGrid.imgGrid3
                    )
                }
                run {
                    ImageLoaderHelper.getInstance().loadImage(
                        context,
                        imagePath[3],
                        R.drawable.place_holder_album,
                        binding.viewGrid.imgGrid4
                    )
                }
            } else {
                singleAlbumView.visibility = View.VISIBLE
                gridView.visibility = View.GONE
                run {
                    ImageLoaderHelper.getInstance().loadImage(
                        context,
                        imagePath[0],
                        R.drawable.place_holder_album,
                        binding.imgPic
                    )
                }
            }
        } else if (updateUiReason == 537) {
            // unpublished story alert
            customDialog = DialogUtil.showAlert(
                requireContext(),
                null,
                getString(R.string.dialog_unpublished_story),
                getString(R.string.confirm),
                null,
                null,
                null,
                null,
                false
            )
        } else if (updateUiReason == 541) {
            // empty playlist
            binding.viewEmpty.visibility = View.VISIBLE
            // The empty state hides both the list and the error view so only one of the three is
            // visible.
            binding.viewPlaylist.visibility = View.GONE
            binding.viewNetworkError.root.visibility = View.GONE
        } else if (updateUiReason == 525) {
            // The current page title is added to the bundle before it is forwarded to the base
            // class.
            if (data is Bundle) {
                data.putString("title", pageTitle)
            }
            super.onDataUpdate(updateUiReason, 0, data, null)
        } else if (updateUiReason == 526) {
            // show VIP popup
            initPopupWindow()
            // The popup is created on first use and shown centred over the whole fragment.
            popupWindow?.showAtLocation(requireView(), Gravity.CENTER, 0, 0)
            LogService.getInstance().screenView("升級VIPPopup")
        } else if (updateUiReason == 527) {
            // close VIP popup
            popupWindow?.dismiss()
        } else if (updateUiReason == 1997 || updateUiReason == 1999) {
            // Reasons 1997 and 1999 both show a String payload as a short toast; other payloads
            // are ignored.
            if (data is String) {
                Toast.makeText(getPageContext(), data, Toast.LENGTH_SHORT).show()
            }
        } else if (updateUiReason == 1998) {
            // network error
            binding.viewNetworkError.root.visibility = View.VISIBLE
            // The error view replaces both the list and the empty state.
            binding.viewPlaylist.visibility = View.GONE
            binding.viewEmpty.visibility = View.GONE
        } else {
            super.onDataUpdate(updateUiReason, 0, data, null)
        }
    }

    /**
     * Sums each story's duration, skipping stories with no attributes or no duration; durations
     * 120, none and 300 give 420, and a null or empty list gives 0.
     */
    private fun calculateTotalDuration(dataList: List<IncludeStoriesVO>?): Int {
        var totalDuration = 0
        if (!dataList.isNullOrEmpty()) {
            for (storyVO in dataList) {
                storyVO.attributes?.let { attributes ->
                    attributes.duration?.run { totalDuration += this }
                }
            }
        }
        return totalDuration
    }

    /**
     * Reads the title and id from the arguments into the fragment's own fields.
     */
    override fun initController() {
        findExtra(arguments)
    }

    /**
     * The "tab" value must be an Int, since the cast throws otherwise; with no bundle or no value
     * the default stays.
     */
    private fun getHighLightTab(bundle: Bundle?) {
        if (bundle != null && bundle["tab"] != null) {
            highLightTab =
                bundle["tab"] as Int
        }
    }

    /**
     * Only String values are taken; any other type leaves the earlier title or id unchanged.
     */
    private fun findExtra(bundle: Bundle?) {
        if (bundle != null) {
            if (bundle["title"] != null && bundle["title"] is String) {
                pageTitle = bundle["title"] as String
            }
            if (bundle["id"] != null && bundle["id"] is String) {
                playlistID = bundle["id"] as String
            }
        }
    }

    override fun getLayout(): Int = R.layout.fragment_playlist

    /**
     * The popup is inflated once, sized to fill the screen, and its close and upgrade clicks go to
     * the view model.
     */
    private fun initPopupWindow() {
        if (popupWindow == null) {
            val inflater = LayoutInflater.from(getPageContext())
            popupWindowView = inflater.inflate(R.layout.view_popupwindow_vip, null)
            popupWindow = PopupWindow(popupWindowView).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            popupWindow!!.height = ViewGroup.LayoutParams.MATCH_PARENT
            val imgClose = popupWindowView?.findViewById<ImageView>(R.id.img_close)!!
            val imgUpgrade = popupWindowView?.findViewById<ImageView>(R.id.img_upgrade_vip)!!
            imgClose.setOnClickListener(viewModel)
            imgUpgrade.setOnClickListener(viewModel)
        }
    }
}
