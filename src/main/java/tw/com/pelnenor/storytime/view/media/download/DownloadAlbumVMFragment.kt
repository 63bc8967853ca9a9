/*
 * Shows one downloaded album: a collapsing header with the title, cover, blurred background and a
 * play/pause control, above a ViewPager that holds the album's story list. initView binds the
 * views, starts the shimmer placeholder, routes clicks to the view model and then asks the view
 * model to read the arguments and load. Results come back as integer codes through UpdateUi, which
 * fills the header (511), builds the pager once a non-empty story list arrives (519), and forwards
 * selection and playback changes to the pager's fragments. The view model is shared with each
 * story-list page, and both sides call into one another.
 */
package tw.com.pelnenor.storytime.view.media.download

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import tw.com.pelnenor.storytime.view.fragment.AppBaseFragment
import dagger.hilt.android.lifecycle.withCreationCallback
import java.io.Serializable
import kotlinx.coroutines.launch
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.databinding.FragmentDownloadAlbumBinding
import tw.com.pelnenor.storytime.media.state.isPlaying
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.local.SimpleAlbumVO
import tw.com.pelnenor.storytime.presenter.Presenter
import tw.com.pelnenor.storytime.util.DialogUtil
import tw.com.pelnenor.storytime.util.FragmentViewBindingDelegate
import tw.com.pelnenor.storytime.util.helper.ImageLoaderHelper
import tw.com.pelnenor.storytime.view.custom.AppBarStateChangedListener
import tw.com.pelnenor.storytime.view.adapter.SimpleViewPagerAdapter
import tw.com.pelnenor.storytime.view.custom.CustomDialog

@AndroidEntryPoint(AppBaseFragment::class)
class DownloadAlbumVMFragment : Hilt_DownloadAlbumVMFragment<Presenter>() {
    private val binding by FragmentViewBindingDelegate(FragmentDownloadAlbumBinding::class.java, this)
    private var mShimmerViewContainer: ShimmerFrameLayout? = null
    /**
     * Built through Hilt's creation callback, so the view model receives this fragment when it is
     * created instead of through a plain factory.
     */
    internal val viewModel by viewModels<DownloadAlbumMediaViewModel>(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback(DownloadAlbumVMFragmentViewModelClosure2x1(this))
        }
    )
    /**
     * Saved from the last 511 update and passed to each pager page as "title", so pages built
     * after a 511 show the album's title.
     */
    private var albumTitle: String? = null


    // Ui
    private lateinit var textPlayOrPause: TextView
    private lateinit var imgPlayOrPause: ImageView
    private lateinit var textName: TextView
    private lateinit var imgPic: ImageView
    private lateinit var imgPicBackground: ImageView
    private lateinit var imgPicLayout: View
    private lateinit var imgBack: ImageView
    private lateinit var imgAdd: ImageView
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var viewPager: ViewPager
    private lateinit var simpleViewPagerAdapter: SimpleViewPagerAdapter

    private var dialog: Dialog? = null
    private var customDialog: CustomDialog? = null


    /**
     * Parallel to albumListTypeArray: setupViewPager reads both at the same index, so the two
     * arrays must stay the same length. Today there is one tab, of type 0.
     */
    private val tabTitleArray = intArrayOf(
        R.string.album_story_list
    )
    private val albumListTypeArray = intArrayOf(
        0
    )
    /**
     * Set from the "tab" argument and sent as a 502 update on every resume unless it is -1. With
     * no argument it stays 1.
     */
    private var highLightTab = 1

    // Parallax
    private val mAppBarStateChangedListener: AppBarStateChangedListener<AppBarLayout?> =
        object : AppBarStateChangedListener<AppBarLayout?>() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: Int) {
                if (appBarLayout != null) {
                    // Posted so the visibility change runs after the current offset pass. States
                    // other than expanded or collapsed leave the cover as it is.
                    appBarLayout.post {
                        if (state == State.EXPANDED) {
                            //展開狀態
                            setImgPicVisibility(true)
                        } else if (state == State.COLLAPSED) {
                            //折疊狀態
                            setImgPicVisibility(false)
                        }
                    }
                }
            }
        }


    /**
     * While this album's playlist is the one playing, the play area is marked selected and the
     * current item's id goes to the pages through code 504. Otherwise null is sent, so the pages
     * drop their highlight.
     */
    internal fun setSelectedMediaItem() {
        if (
            viewModel.mPlayerState.value.isPlaying() &&
            viewModel.isMatchCurrentPlaylist()
        ) {
            // Current media item is selected while this album's playlist is playing.
            binding.viewPlayLayout.isSelected = true
            UpdateUi(504, viewModel.mCurMediaItem.value?.id.toString())
        } else {
            binding.viewPlayLayout.isSelected = false
            UpdateUi(504, null)
        }
    }
    override fun initController() {
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getHighLightTab(arguments)
    }

    /**
     * 初始化資料
     */
    override fun initData() {
        super.initData()
        viewLifecycleOwner.lifecycleScope.launch {
            // 新的coroutine
            // Runs the collector each time the fragment reaches STARTED
            repeatOnLifecycle(Lifecycle.State.STARTED, DownloadAlbumVMFragmentInitDataClosure1x1(this@DownloadAlbumVMFragment))
        }
    }

    /**
     * 頁面銷毀
     */
    override fun onDestroy() {
        super.onDestroy()
        // Dialogs are dismissed here because otherwise they would outlive the fragment that owns
        // them.
        mShimmerViewContainer?.stopShimmer()
        dialog?.dismiss()
        customDialog?.dismiss()
        arguments?.clear()
        // onDestroy runs before the fragment detaches, so requireContext still returns a context
        // at this point.
        viewModel.onViewDestroy(requireContext())
    }

    override fun onResume() {
        super.onResume()
        if (-1 != highLightTab) {
            onDataUpdate(502, 0, highLightTab, null)
        }
    }

    /**
     * 從Controller、Presenter或其他UI回來的data更新UI
     * @param updateUiReason
     * @param data
     */
    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        // Dispatches on the update code. Any code not listed here is passed to the base class's
        // onDataUpdate.
        when (updateUiReason) {
            500 -> {
                onBackPressed()
            }
            511 -> {
                if (data is SimpleAlbumVO) {
                    albumTitle = data.title
                    textName.text = albumTitle
                    ImageLoaderHelper.instance.loadImage(
                        context,
                        data.imagePath,
                        R.drawable.place_holder_album,
                        imgPic
                    )
                    ImageLoaderHelper.instance.loadImageWithBlur(
                        context,
                        data.imagePath,
                        0,
                        imgPicBackground
                    )
                    // Passes the album to the pager's fragments as code 512, after the header has
                    // been filled.
                    simpleViewPagerAdapter.notifyFragment(512, 0, data, null)
                }
            }
            519 ->{
                if (data is List<*>) {
                    // The cast is unchecked. An empty list leaves the shimmer running and builds
                    // no pager.
                    val list = data as List<IncludeStoriesVO>
                    if (list.isNotEmpty()) {
                        mShimmerViewContainer?.stopShimmer()
                        mShimmerViewContainer?.visibility = View.GONE
                        setupViewPager(viewPager, list)
                    }
                }
            }
            504 ->{
                // A 504 can come from setSelectedMediaItem before the first story list arrives,
                // which is why the adapter is checked first.
                if (::simpleViewPagerAdapter.isInitialized)
                    simpleViewPagerAdapter.notifyFragment(504, 0, data, null)
            }
            517 ->{
                simpleViewPagerAdapter.notifyFragment(517, 0, data, null)
            }
            515->{
                imgPlayOrPause.isSelected = true
                // Selected means the icon shows the pause state, paired with the pause label. Code
                // 514 below reverses both.
                textPlayOrPause.text = pageContext?.resources?.getString(R.string.album_pause)
            }
            514->{
                imgPlayOrPause.isSelected = false
                textPlayOrPause.text = pageContext?.resources?.getString(R.string.album_play)
            }
            537 -> {
                if (data is String) {
                    customDialog = DialogUtil.showAlert(requireContext(), null, data,
                        getString(R.string.confirm), null, null, null, null, false)
                }
            }
            1998 ->{
                // The network-error dialog is shown only while the fragment is active. It is kept
                // so onDestroy can dismiss it.
                if (isFragmentActive())
                    dialog = DialogUtil.showNetworkErrorDialog(pageContext) // dialog要指定context，如view.context
            }
            1997,
            1999 -> {
                if (data is String) {
                    Toast.makeText(pageContext, data, Toast.LENGTH_SHORT).show()
                }
            }

            else -> {
                super.onDataUpdate(updateUiReason, 0, data, null)
            }
        }
    }

    // 從外部跳轉到tab
    private fun getHighLightTab(bundle: Bundle?) {
        if (bundle != null) {
            if (bundle.get("tab") != null) {
                // The cast throws if "tab" holds anything other than an Int.
                this.highLightTab = bundle.get("tab") as Int
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_download_album
    }

    override fun initView() {


        // Every lookup below uses requireView, which throws when there is no view, so the method
        // returns early instead.
        if (view == null) return // 防呆
        initToolbar(0, false, false, true, false, false, true, false,
            false, false, null, viewModel)
        mShimmerViewContainer = requireView().findViewById(R.id.shimmer_view_container)
        mShimmerViewContainer?.startShimmer()
        textPlayOrPause = requireView().findViewById(R.id.text_play_or_pause)
        imgPlayOrPause = requireView().findViewById(R.id.img_play_or_pause)
        textName = requireView().findViewById(R.id.text_album_name)
        imgPic = requireView().findViewById(R.id.img_pic)
        imgPicBackground = requireView().findViewById(R.id.img_pic_background)
        imgPicLayout = requireView().findViewById(R.id.view_pic_layout)
        imgBack = requireView().findViewById(R.id.img_back)
        imgAdd = requireView().findViewById(R.id.img_add)
        viewPager = requireView().findViewById(R.id.view_pager)
        // The view model handles clicks for back, add and the play area, so those actions are not
        // handled in this class.
        imgBack.setOnClickListener(viewModel)
        imgAdd.setOnClickListener(viewModel)
        binding.viewPlayLayout.setOnClickListener(viewModel)
        appBarLayout = requireView().findViewById(R.id.app_bar)
        appBarLayout.addOnOffsetChangedListener(mAppBarStateChangedListener)

        viewPager.offscreenPageLimit = 1

        // findExtra runs before onViewCreate, so the arguments are read before loading starts.
        viewModel.findExtra(arguments)
        viewModel.onViewCreate(requireContext())
    }

    private fun setupViewPager(viewPager: ViewPager, songs: List<IncludeStoriesVO>) {
        // Each call builds a new adapter, so a second 519 replaces the pages rather than adding to
        // them.
        simpleViewPagerAdapter = SimpleViewPagerAdapter(childFragmentManager)
        simpleViewPagerAdapter.clearFragment() // 清除顯示的fragment
        for (position in tabTitleArray.indices) {
            val fragment = DownloadAlbumStoryListVMFragment(viewModel)
            val title = resources.getString(tabTitleArray[position])
            val bundle = Bundle()
            bundle.putInt("type", albumListTypeArray[position])
            bundle.putString("title", albumTitle)
            // The safe cast stores null when the list is not Serializable, and the page then
            // receives no data.
            bundle.putSerializable("data", songs as? Serializable)
            fragment.arguments = bundle
            simpleViewPagerAdapter.addFragment(fragment, title)
        }
        viewPager.adapter = simpleViewPagerAdapter
        viewPager.setCurrentItem(0)
    }

    private fun setImgPicVisibility(isShow: Boolean) {
        // Called from the app bar listener: expanded shows the cover block, and collapsed removes
        // it from layout with GONE.
        imgPicLayout.run { visibility = if (isShow) View.VISIBLE else View.GONE }
    }

}
