/*
 * Hilt fragment showing a story list with a blurred cover background, an empty-state view and a
 * play/pause control. UpdateUi maps each integer reason code to one view change, and codes it
 * doesn't handle go to the base class's onDataUpdate. onViewCreated wires the adapter, list and
 * click handlers to the view model. updateSelectMediaItem, fed by the player-state and
 * current-item collectors, keeps the list highlight and the play layout matched to what is
 * playing.
 */
package tw.com.pelnenor.storytime.view.media.record

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import tw.com.pelnenor.storytime.view.fragment.AppBaseFragment
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.launch
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.databinding.FragmentHistoryBinding
import tw.com.pelnenor.storytime.media.state.isPlaying
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.presenter.Presenter
import tw.com.pelnenor.storytime.util.DialogUtil
import tw.com.pelnenor.storytime.util.FragmentViewBindingDelegate
import tw.com.pelnenor.storytime.util.helper.ImageLoaderHelper
import tw.com.pelnenor.storytime.view.adapter.AlbumStoryListAdapter
import tw.com.pelnenor.storytime.view.custom.CustomDialog

@AndroidEntryPoint(AppBaseFragment::class)
class HistoryFragment : Hilt_HistoryFragment<Presenter>() {

    private val binding: FragmentHistoryBinding by FragmentViewBindingDelegate(FragmentHistoryBinding::class.java, this)
    private var imgBackground: ImageView? = null
    private var albumStoryListAdapter: AlbumStoryListAdapter? = null
    private var customDialog: CustomDialog? = null

    /**
     * Built through Hilt's creation-callback extras, so Hilt creates it by invoking a
     * HistoryFragmentViewModelClosure2x1 that holds this fragment.
     */
    internal val viewModel: HistoryMediaViewModel by viewModels<HistoryMediaViewModel>(
        extrasProducer = { defaultViewModelCreationExtras.withCreationCallback(HistoryFragmentViewModelClosure2x1(this)) }
    )

    /**
     * data is untyped, so each branch checks or casts it to what its code carries.
     */
    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        when (updateUiReason) {
            // history list loaded
            519 -> {
                if (data is List<*>) {
                    @Suppress("UNCHECKED_CAST")
                    val resultList = data as List<IncludeStoriesVO>
                    // An empty list does nothing here because code 541 handles the empty state,
                    // and the check also makes resultList[0] below valid.
                    if (resultList.isNotEmpty()) {
                        // Same toolbar setup as the empty state except the seventh flag, which is
                        // true only while the list has items.
                        initToolbar(0, false, true, true, false, false, true, false, false, false, getString(R.string.playlist_history), viewModel)
                        albumStoryListAdapter?.refreshDataList(resultList)

                        binding.viewEmpty.root.visibility = View.GONE
                        binding.viewMain.visibility = View.VISIBLE
                        imgBackground?.let { ImageLoaderHelper.getInstance().loadImageWithBlur(context, resultList[0].albumImgPath, 0, it) }
                    }
                }
            }
            // history list empty
            541 -> {
                initToolbar(0, false, true, true, false, false, false, false, false, false, getString(R.string.playlist_history), viewModel)
                binding.viewEmpty.root.visibility = View.VISIBLE
                binding.viewMain.visibility = View.GONE
            }
            518 -> {
                albumStoryListAdapter?.notifyDataSetChanged()
            }
            // selected story changed
            504 -> {
                // A null id, as sent by updateSelectMediaItem when no matching story is playing,
                // clears the highlight.
                val itemId = data as String?
                albumStoryListAdapter?.setSelectStoryItem(itemId)
                albumStoryListAdapter?.notifyDataSetChanged()
            }
            537 -> {
                if (data is String) {
                    // The previous dialog is dismissed first, so customDialog tracks only the one
                    // on screen.
                    customDialog?.dismiss()
                    customDialog = DialogUtil.showAlert(requireContext(), null, data, getString(R.string.confirm), null, null, null, null, false)
                }
            }
            500 ->  onBackPressed()
            // refresh a single item
            506 -> {
                // Rows are matched by id rather than by object identity, and a null adapter ends
                // the call.
                val updatePosition = albumStoryListAdapter?.getDataList()?.indexOfFirst { it.id == (data as? IncludeStoriesVO)?.id } ?: return
                albumStoryListAdapter?.notifyItemChanged(updatePosition)
            }
            1998 -> {
                if (isFragmentActive()) {
                    customDialog?.dismiss()
                    customDialog = DialogUtil.showAlert(pageContext, getString(R.string.error_network_connect), getString(R.string.error_media_not_found), getString(R.string.confirm), null, null, null, null, false)
                }
            }
            // 515 marks the control selected and labels it pause, while 514 below reverses both.
            515 -> {
                binding.imgPlayOrPause.isSelected = true
                binding.textPlayOrPause.text = pageContext.resources?.getString(R.string.album_pause)
            }
            514 -> {
                binding.imgPlayOrPause.isSelected = false
                binding.textPlayOrPause.text = pageContext.resources?.getString(R.string.album_play)
            }
            406 -> {
                if (data is String){
                    Toast.makeText(pageContext, data, Toast.LENGTH_SHORT).show()
                }
            }
            1997, 1999 -> {
                if (data is String) Toast.makeText(pageContext, data, Toast.LENGTH_SHORT).show()
            }
            else -> super.onDataUpdate(updateUiReason, 0, data, null)
        }
    }


    override fun getLayout(): Int { return R.layout.fragment_history }

    override fun initView() {
    }

    override fun initController() {
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar(0, false, true, true, false, false, false, false, false, false, getString(R.string.playlist_history), viewModel)
        imgBackground = requireView().findViewById(R.id.img_background)

        albumStoryListAdapter = AlbumStoryListAdapter(viewModel)
        (albumStoryListAdapter as AlbumStoryListAdapter).isShowPic(true)
        (albumStoryListAdapter as AlbumStoryListAdapter).setWithProgressStyle(true)

        // The view model itself handles clicks on the play layout and on the empty view's text.
        binding.viewPlayLayout.setOnClickListener(viewModel)

        binding.viewEmpty.textEmptySearch.setOnClickListener(viewModel)

        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = albumStoryListAdapter
        viewModel.onViewCreate(requireContext())
    }

    public override fun onResume() {
        super.onResume()
        // Sends reason 502 through the base on every resume, not just the first one.
        onDataUpdate(502)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.onViewDestroy(requireContext())
        // Dismissing here keeps a shown alert from outliving the view it was opened over.
        customDialog?.dismiss()
    }

    override fun initData() {
        super.initData()
        // Running in the view lifecycle scope with repeatOnLifecycle restarts the block each time
        // the view reaches STARTED and cancels it when the view drops below, so collection pauses
        // while the page is hidden.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED, HistoryFragmentInitDataClosure1x1(this@HistoryFragment))
        }
    }

    /**
     * A story is highlighted only while the player is playing and the view model reports that the
     * current playlist matches. Example: a paused player gives isPlaying false, so the layout is
     * deselected and UpdateUi(504, null) clears the row.
     */
    internal fun updateSelectMediaItem() {
        val isPlaying = viewModel.mPlayerState.value.isPlaying()

        if (!isPlaying || !viewModel.isMatchCurrentPlaylist()) {
            binding.viewPlayLayout.isSelected = false
            UpdateUi(504, null)
            return
        }

        binding.viewPlayLayout.isSelected = true
        // The id is sent as a String because the 504 branch casts data to String?.
        UpdateUi(504, viewModel.mCurMediaItem.value?.id.toString())
    }
}
