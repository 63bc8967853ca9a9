/*
 * Shows a playlist's stories in a list backed by DownloadPlaylistMediaViewModel, with a cover that
 * is either one image or four grid images. findExtra, run from initController, takes the playlist
 * id and title from the "data" argument. initView then builds the toolbar, adapter and click
 * handlers, hands the arguments to the view model and logs the visit, so the title and id reach
 * them only if initController ran first. UpdateUi switches on integer reasons, toggling the list,
 * empty and network-error panels, and passes unhandled reasons to the base class.
 */
package tw.com.pelnenor.storytime.view.media.download

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import tw.com.pelnenor.storytime.view.fragment.AppBaseFragment
import dagger.hilt.android.lifecycle.withCreationCallback
import java.io.Serializable
import kotlinx.coroutines.launch
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.databinding.FragmentPlaylistBinding
import tw.com.pelnenor.storytime.media.state.isPlaying
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.local.SimplePlaylistVO
import tw.com.pelnenor.storytime.presenter.Presenter
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.DialogUtil
import tw.com.pelnenor.storytime.util.FragmentViewBindingDelegate
import tw.com.pelnenor.storytime.util.helper.ImageLoaderHelper
import tw.com.pelnenor.storytime.view.adapter.AlbumStoryListAdapter
import tw.com.pelnenor.storytime.view.custom.CustomDialog

@AndroidEntryPoint(AppBaseFragment::class)
class DownloadPlaylistVMFragment : Hilt_DownloadPlaylistVMFragment<Presenter>() {
    private val binding by FragmentViewBindingDelegate(FragmentPlaylistBinding::class.java, this)

    /**
     * Taken from the SimplePlaylistVO's id in findExtra and used here only for the view-story-list
     * log call in initView.
     */
    private var playlistID: String? = null
    /**
     * Empty until findExtra reads a playlist title; shown in the toolbar and copied into the
     * bundle under "title" for reason 525.
     */
    private var pageTitle: String = ""
    private var albumStoryListAdapter: AlbumStoryListAdapter? = null
    /**
     * Holds the latest alert opened for reason 537 so onDestroyView can dismiss it; a second alert
     * overwrites the reference.
     */
    private var customDialog: CustomDialog? = null

    /**
     * Assigned in initView by findViewById; reason 511 reads both, so that reason arriving before
     * initView throws UninitializedPropertyAccessException.
     */
    private lateinit var gridView: View
    private lateinit var singleAlbumView: View

    //通知首頁要highLight哪個tab
    private var highLightTab = 2

    /**
     * Built through Hilt's creation callback, with extras carrying a
     * DownloadPlaylistVMFragmentViewModelClosure2x1 made from this fragment.
     */
    internal val viewModel: DownloadPlaylistMediaViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback(DownloadPlaylistVMFragmentViewModelClosure2x1(this))
        }
    )

    override fun initView() {
        initToolbar(
            0,
            false, true, true, false,
            false, true, false,
            false, false, pageTitle,
            viewModel
        )
        // The adapter outlives the view: it is built once per fragment instance and attached again
        // to each new RecyclerView.
        if (albumStoryListAdapter == null) {
            albumStoryListAdapter = AlbumStoryListAdapter(viewModel)
        }
        albumStoryListAdapter?.isShowPic(true)
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(activity)
            adapter = albumStoryListAdapter
        }
        // Both views come from requireView(), so this must run after the fragment's view exists.
        gridView = requireView().findViewById(R.id.view_grid)
        singleAlbumView = requireView().findViewById(R.id.view_single_image)

        // The view model itself is the click listener for the empty-list text, the play layout and
        // the retry text.
        binding.layoutEmptyPlaylist.textEmptySearch.setOnClickListener(viewModel)
        binding.viewPlayLayout.setOnClickListener(viewModel)
        binding.viewNetworkError.textTryAgain.setOnClickListener(viewModel)
        getHighLightTab(arguments)
        viewModel.findExtra(arguments)
        // Paired with the onViewDestroy call in onDestroyView.
        viewModel.onViewCreate(requireContext())

        LogService.getInstance().viewStoryList(playlistID, pageTitle)
    }

    override fun initData() {
        super.initData()
        viewLifecycleOwner.lifecycleScope.launch {
            // The block runs each time the fragment reaches STARTED and is cancelled when it drops
            // below STARTED; the launch itself ends with the view's lifecycle.
            this@DownloadPlaylistVMFragment.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                DownloadPlaylistVMFragmentInitDataClosure1x1(this@DownloadPlaylistVMFragment)
            )
        }
    }

    /**
     * Marks the play layout and the playing story only while the player is playing and the view
     * model reports the current playlist matches; e.g. playing story id 7 selects "7", while
     * pausing sends null and clears the selection.
     */
    internal fun updateSelectMediaItem() {
        val isPlaying = viewModel.mPlayerState.value.isPlaying()
        if (isPlaying && viewModel.isMatchCurrentPlaylist()) {
            binding.viewPlayLayout.isSelected = true
            val curMediaItem = viewModel.mCurMediaItem.value as IncludeStoriesVO?
            UpdateUi(504, curMediaItem?.id.toString())
        } else {
            binding.viewPlayLayout.isSelected = false
            UpdateUi(504, null)
        }
    }

    /**
     * Handles this page's integer reasons; unmatched reasons, and 525 once it adds the title, go
     * to the base class's onDataUpdate with 0 and null as the extra arguments.
     */
    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        when (updateUiReason) {
            504 -> {
                albumStoryListAdapter?.setSelectStoryItem(data as String?)
                // Selection can move between any two rows, so the whole list is rebound rather
                // than a single item.
                albumStoryListAdapter?.notifyDataSetChanged()
            }
            500 -> onBackPressed()
            506 -> {
                // refresh the row of the story whose id matches the given item
                var postion = -1
                val dataList = albumStoryListAdapter?.getDataList()
                dataList?.let {
                    for ((index, item) in it.withIndex()) {
                        if (item.id == (data as? IncludeStoriesVO)?.id) {
                            postion = index
                            break
                        }
                    }
                    albumStoryListAdapter?.notifyItemChanged(postion)
                }
            }
            525 -> {
                if (data is Bundle) {
                    // The bundle is changed in place so the base class receives the page title
                    // under "title".
                    data.putString("title", pageTitle)
                }
                super.onDataUpdate(updateUiReason, 0, data, null)
            }
            // Reasons 1998, 519 and 541 each show one of the network-error, list and empty panels
            // and hide the other two.
            1998 -> {
                (binding.viewNetworkError.root)
                    .isVisible = true
                (binding.viewPlaylist
                    )
                    .isVisible = false
                (binding.viewEmpty
                    )
                    .isVisible = false
            }
            511 -> {
                if (data is SimplePlaylistVO) {
                    val pics = data.images

                    // A null or empty image list leaves both cover views as they were.
                    if (!pics.isNullOrEmpty()) {
                        // With fewer than four images only the first is shown, e.g. 3 images load
                        // pics[0] into the single view; four or more fill the four grid images
                        // from pics[0] to pics[3] and ignore the rest.
                        if (pics.size < 4) {
                            singleAlbumView.visibility = View.VISIBLE
                            gridView.visibility = View.GONE
                            ImageLoaderHelper.getInstance()
                                .loadImage(
                                    context,
                                    pics[0],
                                    R.drawable.place_holder_album,
                                    binding.imgPic
                                )
                        } else {
                            singleAlbumView.visibility = View.GONE
                            gridView.visibility = View.VISIBLE
                            (ImageLoaderHelper.getInstance()).apply {
                                loadImage(
                                    context,
                                    pics[0],
                                    R.drawable.place_holder_album,
                                    binding.viewGrid.imgGrid1
                                )
                                loadImage(
                                    context,
                                    pics[1],
                                    R.drawable.place_holder_album,
                                    binding.viewGrid.imgGrid2
                                )
                                loadImage(
                                    context,
                                    pics[2],
                                    R.drawable.place_holder_album,
                                    binding.viewGrid.imgGrid3
                                )
                                loadImage(
                                    context,
                                    pics[3],
                                    R.drawable.place_holder_album,
                                    binding.viewGrid.imgGrid4
                                )
                            }
                        }
                    }
                }
            }
            519 -> {
                (data as? List<IncludeStoriesVO>)?.let {
                    // An empty list changes nothing here; the empty panel is shown only by reason
                    // 541.
                    if (it.isNotEmpty()) {
                        albumStoryListAdapter?.refreshDataList(it)
                        binding.viewEmpty
                            .isVisible = false
                        binding.viewNetworkError.root
                            .isVisible = false
                        binding.viewPlaylist
                            .isVisible = true
                    }
                }
            }
            541 -> {
                binding.viewEmpty
                    .isVisible = true
                binding.viewPlaylist
                    .isVisible = false
                binding.viewNetworkError.root
                    .isVisible = false
            }
            1997, 1999 -> {
                // Both reasons toast the message only when the data is a String; other data is
                // ignored.
                if (data is String) {
                    Toast.makeText(pageContext, data, Toast.LENGTH_SHORT).show()
                }
            }
            537 -> {
                if (data is String) {
                    customDialog =
                        DialogUtil.showAlert(
                            requireContext(),
                            null,
                            data,
                            getString(R.string.confirm),
                            null,
                            null,
                            null,
                            null,
                            false)
                }
            }
            else -> {
                //父類已實作通用的，此處只實作這頁獨有的
                super.onDataUpdate(updateUiReason, 0, data, null)
            }
        }
    }

    override fun initController() {
        findExtra(arguments)
    }

    override fun onResume() {
        super.onResume()
        //通知首頁highLight這個tab
        if (-1 != highLightTab) {
            // A highLightTab of -1 suppresses this; otherwise reason 502 carries the tab index, 2
            // unless the "tab" argument set another.
            onDataUpdate(502, 0, highLightTab, null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissed here so the alert from reason 537 does not outlive the fragment's view.
        if (customDialog != null) {
            customDialog!!.dismiss()
        }
        viewModel.onViewDestroy(requireContext())
    }

    private fun getHighLightTab(bundle: Bundle?) {
        if (bundle != null && bundle.get("tab") != null) {
            highLightTab = bundle.get("tab") as Int
        }
    }

    fun findExtra(bundle: Bundle?) {
        // Without arguments, playlistID and pageTitle keep their current values.
        if (bundle == null) return

        if (bundle["data"] != null) {
            // A non-Serializable "data" value is skipped; a missing title becomes an empty string.
            if (bundle["data"] is Serializable) {
                val itemData: SimplePlaylistVO = bundle["data"] as SimplePlaylistVO
                playlistID = itemData.id
                pageTitle = itemData.title ?:  ""
            }
        }
    }

    override fun getLayout(): Int = R.layout.fragment_playlist
}
