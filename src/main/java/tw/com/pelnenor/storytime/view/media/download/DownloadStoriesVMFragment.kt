/*
 * Shows the downloaded stories as a list, with a blurred header image taken from the first story's
 * album art and a switch between an empty view and the playlist. The view model is the toolbar
 * handler, the play-area click listener and the adapter's callback target. Updates reach the
 * screen through UpdateUi, which switches on integer reason codes to refresh the list, toggle the
 * empty state, show toasts or an alert, and move the playing highlight; any other code goes to the
 * base class. onViewCreated builds the adapter before calling viewModel.onViewCreate, initData
 * collects while the view is STARTED, and onDestroyView closes the dialog before calling
 * viewModel.onViewDestroy.
 */
package tw.com.pelnenor.storytime.view.media.download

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
import tw.com.pelnenor.storytime.databinding.FragmentDownloadStoriesBinding
import tw.com.pelnenor.storytime.media.state.isPlaying
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.presenter.DownloadFragmentPresenter
import tw.com.pelnenor.storytime.presenter.Presenter
import tw.com.pelnenor.storytime.util.DialogUtil
import tw.com.pelnenor.storytime.util.FragmentViewBindingDelegate
import tw.com.pelnenor.storytime.util.helper.ImageLoaderHelper
import tw.com.pelnenor.storytime.view.adapter.AlbumStoryListAdapter
import tw.com.pelnenor.storytime.view.custom.CustomDialog

@AndroidEntryPoint(AppBaseFragment::class)
class DownloadStoriesVMFragment : Hilt_DownloadStoriesVMFragment<Presenter>() {
    /**
     * Scoped to this fragment; the creation extras carry a Hilt creation callback, so the view
     * model is built through the assisted factory that the callback receives.
     */
    internal val viewModel: DownloadStoriesMediaViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback(DownloadStoriesVMFragmentViewModelClosure2x1(this))
        }
    )

    /**
     * Set in onViewCreated; the 519 branch skips the blur while it is null.
     */
    private var imgBackground: ImageView? = null

    private val binding by FragmentViewBindingDelegate(FragmentDownloadStoriesBinding::class.java, this)

    /**
     * Holds only the most recent 537 alert, so onDestroyView can dismiss it; a later alert
     * replaces the reference.
     */
    private var customDialog : CustomDialog? = null

    /**
     * Must exist before a 519 update arrives, because that branch dereferences it with !!.
     */
    private var albumStoryListAdapter: AlbumStoryListAdapter? = null

    override fun getLayout(): Int {
        return R.layout.fragment_download_stories
    }

    override fun initController() {
        initPresenter(DownloadFragmentPresenter(pageContext, this))
    }

    override fun initView() {
        // The collector in DownloadStoriesVMFragmentInitDataClosure1x1x1 repeats this call with
        // the seventh flag set to true each time the display items emit.
        initToolbar(0, false, true, true, false, false, false, false, false, false,
            getString(R.string.playlist_download), viewModel)
        binding.viewEmpty.textEmptySearch.visibility = View.GONE
        binding.viewPlayLayout.setOnClickListener(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // The adapter receives the view model as its callback target and is set to show pictures.
        albumStoryListAdapter = AlbumStoryListAdapter(viewModel)
        albumStoryListAdapter!!.isShowPic(true)
        imgBackground = requireView().findViewById(R.id.img_download_background)

        val recyclerView = binding.recyclerView

        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = albumStoryListAdapter

        // Called only after the adapter is attached, so list updates triggered by the view model
        // have an adapter to fill.
        viewModel.onViewCreate(requireContext())
    }

    override fun initData() {
        super.initData()
        // Runs in the view lifecycle's scope; repeatOnLifecycle cancels the block when the view
        // drops below STARTED and restarts it when the view returns to STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(
                Lifecycle.State.STARTED,
                DownloadStoriesVMFragmentInitDataClosure1x1(this@DownloadStoriesVMFragment)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        presenter?.onViewResume()
        // After the presenter's resume hook, reason 502 is sent through onDataUpdate on every
        // resume.
        onDataUpdate(502, 0, 2, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog is dismissed before the view model is told that the view is gone.
        customDialog?.dismiss()
        viewModel.onViewDestroy(requireContext())
    }

    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        when (updateUiReason) {
            406 -> if (data is String) {
                Toast.makeText(pageContext, data, Toast.LENGTH_SHORT).show()
            }
            500 -> onBackPressed()
            519 -> {
                // With a safe cast, a null or empty list leaves both views unchanged; only 541
                // shows the empty state.
                val list = data as? List<IncludeStoriesVO>

                if (!list.isNullOrEmpty()) {
                    if(imgBackground != null) {
                        ImageLoaderHelper.getInstance()
                            .loadImageWithBlur(
                                context,
                                list[0].albumImgPath,
                                0,
                                imgBackground!!
                            )
                    }

                    // The list is refreshed before the empty view is hidden and the playlist is
                    // shown.
                    albumStoryListAdapter!!.refreshDataList(list)

                    binding.viewEmpty.root.visibility = View.GONE
                    binding.viewPlaylist.visibility = View.VISIBLE
                }
            }
            541 -> {
                binding.viewEmpty.root.visibility = View.VISIBLE
                binding.viewPlaylist.visibility = View.GONE
            }
            1997, 1999 -> if (data is String) {
                Toast.makeText(pageContext, data, Toast.LENGTH_SHORT).show()
            }
            518 -> {
                albumStoryListAdapter?.notifyDataSetChanged()
            }
            504 -> {
                // A null id clears the selection; either way the whole list is redrawn.
                albumStoryListAdapter?.setSelectStoryItem(data as String?)
                albumStoryListAdapter?.notifyDataSetChanged()
            }
            506 -> {
                // Finds the row whose id matches the given story; the elvis return leaves UpdateUi
                // when there is no adapter.
                val index = albumStoryListAdapter?.getDataList()?.indexOfFirst {
                    it.id == (data as? IncludeStoriesVO)?.id
                } ?: return

                albumStoryListAdapter?.notifyItemChanged(index)
            }
            537 -> {
                if (data is String) {
                    // Shows a non-cancelable alert with only a confirm button, whose text is the
                    // message.
                    customDialog = DialogUtil.showAlert(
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
            else -> super.onDataUpdate(updateUiReason, 0, data, null)
        }
    }

    /**
     * The play area is selected and the current item's id is highlighted only when the player is
     * playing and viewModel.isMatchCurrentPlaylist() is true. For example, a paused player, or one
     * playing another playlist, clears both the play area and the highlight.
     */
    internal fun updateSelectMediaItem() {
        val playerState = viewModel.mPlayerState.value

        if (playerState.isPlaying() && viewModel.isMatchCurrentPlaylist()) {
            binding.viewPlayLayout.isSelected = true

            // tell adapter which story is playing
            UpdateUi(504, viewModel.mCurMediaItem.value?.id.toString())
        } else {
            binding.viewPlayLayout.isSelected = false
            UpdateUi(504, null)
        }
    }
}
