/*
 * Shows a list of album items from a presenter in a vertical RecyclerView grid. onCreate reads the
 * fragment arguments before building the view, so the toolbar title and item layout follow them.
 * The presenter reports results through UpdateUi with numeric reasons: a nonempty list refills the
 * adapter and restores the saved scroll position, a Bundle naming a page opens that page, and
 * unknown reasons go to onDataUpdate. The grid's column count is computed from the screen and
 * recomputed on configuration changes.
 */
package tw.com.pelnenor.storytime.view.fragment

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.databinding.FragmentAlbumListBinding
import tw.com.pelnenor.storytime.presenter.HomeMoreListFragmentPresenter
import tw.com.pelnenor.storytime.util.FragmentViewBindingDelegate
import tw.com.pelnenor.storytime.util.WideScreenModeUtils
import tw.com.pelnenor.storytime.view.adapter.BundleListAdapter
import tw.com.pelnenor.storytime.view.adapter.SpaceItemDecoration
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class HomeMoreListFragment :
    AppBaseFragment<HomeMoreListFragmentPresenter>(), IUpdateUi {
    private val binding: FragmentAlbumListBinding by FragmentViewBindingDelegate(
        FragmentAlbumListBinding::class.java,
        this
    )
    /**
     * Built on first access, which happens in initView after initPresenter, so the adapter gets
     * the presenter created in onCreate.
     */
    private val adapter: BundleListAdapter by lazy {
        BundleListAdapter(presenter)
    }
    /**
     * Saved when reason 516 opens another page, and scrolled back to when reason 509 next delivers
     * a list.
     */
    private var currentPosition = 0
    /**
     * A value of 3 selects the single-column intro layout; null or any other value uses the grid
     * layout.
     */
    private var recyclerViewStyle: Int? = null
    private var toolBarTitle = ""
    /**
     * Taken from the arguments and copied into the Bundle handed to the next page.
     */
    private var isAdd: Boolean = false

    /**
     * Called from initView and again from onConfigurationChanged, so the column count follows the
     * current configuration.
     */
    private fun getCalcuSpanCount(): Int {
        //預設是2
        return WideScreenModeUtils.spanCountWithDefault(requireContext(), R.dimen.grid_list_item_width, 2)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_album_list
    }

    override fun initController() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must exist first, because findExtra, initView and onViewCreate all use it.
        initPresenter(HomeMoreListFragmentPresenter(pageContext, this))
        // Must run before initView, which reads toolBarTitle and recyclerViewStyle.
        findExtra(arguments)
        presenter?.findExtra(arguments)
        initView()
        presenter?.onViewCreate()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onViewResume()
        onDataUpdate(502, 0, 0, null)
    }

    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        // Returns early when the fragment is not active, so late presenter callbacks never reach
        // the binding.
        if (isFragmentActive().not()) return
        when (updateUiReason) {
            500 -> {
                onBackPressed()
            }

            516 -> {
                if (data is Bundle) {
                    // This cast also holds for the GridLayoutManager set in initView, because
                    // GridLayoutManager extends LinearLayoutManager.
                    val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                    currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                    // API 33 and later use the typed getSerializable; older versions use a safe
                    // cast. If "page" is missing or has the wrong type, the method returns without
                    // switching.
                    val p = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data.getSerializable("page", Constant.ScreenFeature::class.java)
                    } else {
                        data.getSerializable("page") as? Constant.ScreenFeature
                    } ?: return
                    data.putBoolean("isAdd", isAdd)
                    switchPage(p, data, true)
                }
            }

            509 -> {
                (data as? List<Nothing>)?.run {
                    // An empty list changes nothing, so the current items and the empty view stay
                    // as they are.
                    if (isNotEmpty()) {
                        adapter.refreshDataList(this)
                        binding.recyclerView.scrollToPosition(currentPosition)
                        binding.viewEmpty.root.visibility = View.GONE
                    }
                }
            }

            541 -> {
                binding.viewEmpty.textErrorMsg.text = context?.getString(R.string.empty_story)
                binding.viewEmpty.textErrorMsg.text = context?.getString(R.string.error_load_retry)
                binding.viewEmpty.root.visibility = View.VISIBLE
                binding.viewEmpty.textTryAgain.setOnClickListener(presenter)
            }

            else -> super.onDataUpdate(updateUiReason, 0, data, null)
        }
    }

    /**
     * Each key is read only if present, so missing keys keep their defaults. A "style" value that
     * is not an Int becomes null.
     */
    private fun findExtra(bundle: Bundle?) {
        bundle?.run {
            if (bundle.get("title") != null) {
                toolBarTitle = bundle.get("title") as String
            }
            if (bundle.get("style") != null) {
                recyclerViewStyle = bundle.get("style") as? Int
            }
            if (bundle.get("isAdd") != null) {
                isAdd = bundle.get("isAdd") as Boolean
            }
        }
    }

    override fun initView() {
        initToolbar(0, false, true, true, false, false, false, false, false, false, toolBarTitle, presenter as HomeMoreListFragmentPresenter)
        view?.let {
            val spanCount: Int
            if (recyclerViewStyle != null && 3 == recyclerViewStyle) {
                adapter.setLayoutRes(R.layout.item_vertical_album_with_intro)
                spanCount = 1
            } else {
                adapter.setLayoutRes(R.layout.item_home_cd)
                spanCount = getCalcuSpanCount()
            }
            val space = pageContext.resources.getDimensionPixelOffset(R.dimen.recycler_space_10)
            binding.recyclerView.run {
                layoutManager =
                    GridLayoutManager(pageContext, spanCount).apply {
                        orientation = GridLayoutManager.VERTICAL
                    }
                addItemDecoration(SpaceItemDecoration(space, 0, space, 0))
                adapter = this@HomeMoreListFragment.adapter
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        (binding.recyclerView.layoutManager as? GridLayoutManager)?.spanCount = getCalcuSpanCount()
    }

}
