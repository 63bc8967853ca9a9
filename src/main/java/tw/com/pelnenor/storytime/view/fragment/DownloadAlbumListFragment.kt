/*
 * Shows the download page's album list as a grid whose column count follows the screen width, and
 * applies the presenter's updates to it. initController creates the presenter. initView builds the
 * toolbar and the RecyclerView, then calls onViewCreate, and the presenter answers through
 * UpdateUi with reason codes. Before an album is opened, the first fully visible position is
 * stored in currentPosition. The next non-empty album list that arrives scrolls back to that
 * position.
 */
package tw.com.pelnenor.storytime.view.fragment

import android.content.res.Configuration
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.databinding.FragmentAlbumListBinding
import tw.com.pelnenor.storytime.model.local.SimpleAlbumVO as AlbumVO
import tw.com.pelnenor.storytime.presenter.DownloadAlbumListFragmentPresenter
import tw.com.pelnenor.storytime.util.FragmentViewBindingDelegate
import tw.com.pelnenor.storytime.util.WideScreenModeUtils
import tw.com.pelnenor.storytime.view.adapter.DownloadAlbumListAdapter
import tw.com.pelnenor.storytime.view.adapter.SpaceItemDecoration
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

/**
 * 下載頁面選擇專輯列表
 */
class DownloadAlbumListFragment : AppBaseFragment<DownloadAlbumListFragmentPresenter>(), IUpdateUi {
    private val binding by FragmentViewBindingDelegate(FragmentAlbumListBinding::class.java, this)
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: DownloadAlbumListAdapter
    /**
     * Adapter position saved when an album is opened (reason 516) and restored by scrollToPosition
     * when a non-empty list arrives (reason 509). It starts at 0, the top of the list.
     */
    private var currentPosition = 0

    override fun getLayout(): Int {
        return R.layout.fragment_album_list
    }

    override fun onResume() {
        super.onResume()
        presenter?.onViewResume()
        // Every resume tells the presenter first, then sends reason 502 through the base class's
        // update path.
        onDataUpdate(502)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onViewDestroy()
    }

    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        when(updateUiReason){
            500 -> onBackPressed()
            516 -> {
                if (data is Bundle) {
                    // This cast works because GridLayoutManager extends LinearLayoutManager. Only
                    // fully visible items count, so a half-scrolled first row is not the one
                    // saved.
                    currentPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    switchPage(Constant.ScreenFeature.VIEW_DOWNLOAD_ALBUM, data, true)
                }
            }
            509 -> {
                // A payload that is not a List is ignored. The element type cannot be checked at
                // runtime because of type erasure, hence the suppressed warning.
                @Suppress("UNCHECKED_CAST")
                (data as? List<AlbumVO>)?.let {
                    binding.viewEmpty.root.isVisible = false
                    binding.viewLine.isVisible = false
                    // An empty list leaves the adapter's current items in place and skips the
                    // scroll, although the empty view and line are still hidden.
                    if(it.isNotEmpty()){
                        adapter.refreshDataList(it)
                        recyclerView.scrollToPosition(currentPosition)
                    }
                }
            }
            541 -> {
                binding.viewDownloadEmpty.root.isVisible = true
                binding.viewDownloadEmpty.textEmptySearch.isVisible = false
            }
            else -> super.onDataUpdate(updateUiReason, 0, data, null)
        }
    }

    override fun initView() {
        initToolbar(
            0, false, true, true, false, false, false, false, false, false,
            getString(R.string.album), presenter as DownloadAlbumListFragmentPresenter
        )
        // recyclerView and adapter are lateinit and are set only inside this block, so reasons 516
        // and 509 rely on initView having run while the view existed.
        if (view != null) {
            recyclerView = requireView().findViewById(R.id.recycler_view)
            adapter = DownloadAlbumListAdapter(getPresenter())
            val gridLayoutManager =
                GridLayoutManager(
                    pageContext,
                    getCalcuSpanCount()
                )
            gridLayoutManager.orientation = GridLayoutManager.VERTICAL
            val spaceHorizontal = pageContext.resources.getDimensionPixelOffset(R.dimen.recycler_space_10)
            recyclerView.setLayoutManager(gridLayoutManager)
            recyclerView.addItemDecoration(
                SpaceItemDecoration(
                    spaceHorizontal,
                    0,
                    spaceHorizontal,
                    0
                )
            )
            recyclerView.adapter = adapter
        }
        // The divider line is shown until reason 509 delivers a list, which hides it again.
        binding.viewLine.isVisible = true
        // The presenter is told the view is ready only after the adapter and layout manager are
        // attached, so its first results have a list to land in.
        getPresenter()?.onViewCreate()
    }

    /**
     * 手機轉橫還是直的都要讓列表改變item個數
     * */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Only the span count of the existing manager is changed, so the adapter, its data and the
        // item decoration stay as they are. The as? cast leaves everything unchanged if the
        // manager is not a grid.
        super.onConfigurationChanged(newConfig)
        val gridLayoutManager =
            recyclerView.layoutManager as? GridLayoutManager
        gridLayoutManager?.spanCount =
            getCalcuSpanCount()
    }

    /**
     * The column count comes from WideScreenModeUtils using the grid item width dimension, with 2
     * passed as the default value.
     */
    private fun getCalcuSpanCount(): Int =
        WideScreenModeUtils.spanCountWithDefault(
            requireContext(),
            R.dimen.grid_list_item_width,
            2
        )

    override fun initController() {
        // The presenter receives the page context and this fragment, which it calls back through
        // IUpdateUi.
        initPresenter(DownloadAlbumListFragmentPresenter(pageContext, this))
    }

}
