/*
 * Shows recommended albums as a nested grid inside a single row. findViews creates a
 * BundleListAdapter using the recommend item layout and attaches it, along with a vertical
 * GridLayoutManager and spacing, to the inner RecyclerView. bindViews passes the Bundle's "data"
 * list to that adapter and recomputes the column count.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.util.WideScreenModeUtils
import tw.com.pelnenor.storytime.view.adapter.BundleListAdapter
import tw.com.pelnenor.storytime.view.adapter.SpaceItemDecoration

/**
 * ViewHolder for local album list for show recommend albums in grid layout
 */
class AlbumViewRecommendViewHolder(itemView: View, private val mOnClickListener: View.OnClickListener?) : BaseAdapterViewHolder<Bundle>(itemView) {
    private var recyclerView: RecyclerView? = null                  // 顯示相關推薦粥的列表
    private lateinit var bundleListAdapter: BundleListAdapter            // 相關推薦粥的adapter

    /**
     * The column count comes from the screen width and the grid item width dimension, falling back
     * to 2.
     */
    private fun getCalcuSpanCount(): Int = WideScreenModeUtils.spanCountWithDefault(itemView.context, R.dimen.grid_list_item_width, 2)

    override fun findViews() {
        recyclerView = itemView.findViewById(R.id.recycler_view) as RecyclerView?
        bundleListAdapter = BundleListAdapter(mOnClickListener)
        bundleListAdapter.setLayoutRes(R.layout.item_album_recommend)

        // Create new layout manager for recycler view
        if (recyclerView != null) {
            val layoutManager = GridLayoutManager(context, getCalcuSpanCount())
            layoutManager.orientation = RecyclerView.VERTICAL
            recyclerView!!.layoutManager = layoutManager
        }

        // Handle the space between recyclerView item view
        val dp = context.resources.getDimensionPixelOffset(R.dimen.recycler_space_10)
        // The count check keeps the spacing decoration from being added more than once.
        if (recyclerView?.itemDecorationCount == 0) recyclerView?.addItemDecoration(SpaceItemDecoration(dp, 0, dp, 0))

        // Bind Adapter
        recyclerView?.adapter = bundleListAdapter
    }

    override fun bindViews(bundle: Bundle) {
        // If "data" is absent, the adapter keeps whatever list it had before.
        val hasData = bundle.containsKey("data")
        if (hasData) {
            @Suppress("UNCHECKED_CAST")
            val dataList = bundle.getSerializable("data") as List<Bundle>
            bundleListAdapter.refreshDataList(dataList)
        }

        val layoutManager = recyclerView?.layoutManager
        if (layoutManager is GridLayoutManager) {
            // The span count is recomputed on every bind, so a changed screen width takes effect
            // without rebuilding the layout manager.
            layoutManager.spanCount = getCalcuSpanCount()
        }
    }

    /**
     * This init sits after the field initializers, so recyclerView is not reset to null after
     * findViews assigns it. The lateinit adapter is therefore ready before bindViews runs.
     */
    init {
        findViews()
    }
}
