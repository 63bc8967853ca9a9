/*
 * Shows a paginated grid of Bundle items that the presenter drives through UpdateUi reason codes.
 * Code 509 fills the first page and attaches a scroll listener, which asks the presenter for more
 * items once the last visible row nears the end. Code 542 appends that page and reopens loading.
 * Code 516 switches screens and 500 goes back.
 */
package tw.com.pelnenor.storytime.view.fragment

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.databinding.FragmentAlbumListBinding
import tw.com.pelnenor.storytime.presenter.MoreListWithPaginationFragmentPresenter
import tw.com.pelnenor.storytime.util.FragmentViewBindingDelegate
import tw.com.pelnenor.storytime.util.WideScreenModeUtils
import tw.com.pelnenor.storytime.view.adapter.BundleListAdapter
import tw.com.pelnenor.storytime.view.adapter.SpaceItemDecoration
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class MoreListWithPaginationFragment : AppBaseFragment<MoreListWithPaginationFragmentPresenter>(), IUpdateUi {

  /**
   * Gates doLoadMore so only one page request is in flight; it is set when a request is made and
   * cleared when a non-empty first or appended page arrives.
   */
  private var isLoading: Boolean = false

  private val binding: FragmentAlbumListBinding by FragmentViewBindingDelegate(FragmentAlbumListBinding::class.java, this)

  private val adapter by lazy {
    BundleListAdapter(presenter)
  }

  private var toolBarTitle: String = ""


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The presenter and the title must exist before initView, which casts the presenter for the
    // toolbar and calls onViewCreate.
    initPresenter(MoreListWithPaginationFragmentPresenter(pageContext, this))
    findExtra(arguments)
    presenter?.findExtra(arguments)
    initView()
  }

  private fun findExtra(bundle: Bundle?) {
    bundle?.let {


      if (it.get("title") != null) {
        toolBarTitle = it.get("title") as String
      }
    }
  }

  override fun onResume() {
    super.onResume()
    presenter?.onViewResume()
    onDataUpdate(502, 0, 0, null)
  }

  override fun UpdateUi(updateUiReason: Int, data: Any?) {
    when (updateUiReason) {

      500 -> {
        onBackPressed()
      }

      //  ***** 初次更新UI 顯示更新的列表 資料  *****
      509 -> {
        data?.let {
          // A null, non-list or empty payload leaves the current list, the listener and isLoading
          // untouched.
          if (it is List<*> && it.isNotEmpty()) {
            binding.recyclerView.visibility = View.VISIBLE
            val dataList = it as List<Bundle>
            adapter?.refreshDataList(dataList)
            binding.recyclerView.scrollToPosition(0)
            // The listener is attached only after the first page is shown, so scrolling an empty
            // grid requests nothing.
            binding.recyclerView?.addOnScrollListener(onLoadMoreScrollListener)
            isLoading = false
          }
        }
      }

      //  ***** 加載更多 顯示追加的列表 資料  *****
      542 -> {

        (data as? List<Bundle>)?.let {
          addLoadMoreData(it)
        }

      }


      // 跳頁
      516 -> {


        (data as? Bundle)?.let {


          val bundle = it


          // The typed getSerializable overload exists only from API 33, so older versions use the
          // untyped call with an as? cast; a missing or mismatched page skips the switch.
          val page = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle?.getSerializable("page", Constant.ScreenFeature::class.java)
          } else {
            bundle?.getSerializable("page") as? Constant.ScreenFeature
          }

          page?.let {
            switchPage(it, bundle, true)
          }


        }
      }


      else -> {
        super.onDataUpdate(updateUiReason, 0, data, null)
      }
    }
  }


  override fun initController() {
  }

  override fun getLayout(): Int {
    return R.layout.fragment_album_list
  }

  override fun initView() {
    initToolbar(
      0, false, true, true, false, false, false, false, false, false,
      toolBarTitle,
      // Toolbar 的點擊事件交給 Presenter 處理
      presenter as MoreListWithPaginationFragmentPresenter
    )
    // The grid is set up only when the fragment already has a view; the span count comes from the
    // grid item width dimension, with 2 passed as the default.
    if (view != null) {
      val colCount = calcuSpanCount
      // 列表
      adapter.setLayoutRes(R.layout.item_home_cd)
      val linearLayoutManager = GridLayoutManager(pageContext, colCount)
      linearLayoutManager.orientation = RecyclerView.VERTICAL
      val mBoxInset = pageContext.resources.getDimensionPixelOffset(R.dimen.recycler_space_10)
      binding.recyclerView.layoutManager = linearLayoutManager
      binding.recyclerView.addItemDecoration(
        SpaceItemDecoration(
          mBoxInset,
          0,
          mBoxInset,
          0
        )
      )

      binding.recyclerView.adapter = adapter

      presenter?.onViewCreate()

    }
  }


  private val calcuSpanCount: Int
    get() = WideScreenModeUtils.spanCountWithDefault(
      requireContext(), R.dimen.grid_list_item_width, 2
    )

  override fun onConfigurationChanged(newConfig: Configuration) {
    // A rotation or resize recomputes the span count and applies it to the existing
    // GridLayoutManager without rebuilding the adapter.
    super.onConfigurationChanged(newConfig)
    val colCount = calcuSpanCount
    (binding.recyclerView.layoutManager as? GridLayoutManager)?.spanCount = colCount
  }

  // 捲動接近列表尾端時 載入下一頁
  private val onLoadMoreScrollListener = object : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      super.onScrolled(recyclerView, dx, dy)
      // GridLayoutManager extends LinearLayoutManager, so this cast succeeds for the grid set up
      // in initView.
      val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
      if (!isLoading && layoutManager != null) {
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        // Loading triggers once the last visible position passes itemCount minus 5: with 20 items,
        // position 16 triggers and position 15 does not.
        if (lastVisibleItemPosition > (adapter?.itemCount?.minus(5) ?: 0)) {
          presenter?.doLoadMore()
          isLoading = true
        }
      }
    }
  }
  fun addLoadMoreData(data: List<Bundle>) {
    // An empty page leaves isLoading true, so the scroll listener stops requesting further pages.
    if (data.isNotEmpty()) {
      // 增加資料
      adapter.addData(data)

      adapter.notifyDataSetChanged()
      isLoading = false

    }
  }

}
