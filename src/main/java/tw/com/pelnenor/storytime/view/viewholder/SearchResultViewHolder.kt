/*
 * Manages a search result list. findViews must run first: it binds the lateinit RecyclerView and
 * attaches the adapter and a listener that reports every scroll to parentUpdateUi with code 404.
 * showResult replaces the list and attaches a paging listener. Near the end of the list, that
 * listener sends code 576 and sets isLoading, which blocks further requests until addLoadMoreData
 * receives a non-empty page or showResult runs. A full-screen popup is built once, on first use,
 * and reused after that.
 */
package tw.com.pelnenor.storytime.view.viewholder

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import timber.log.Timber

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.view.adapter.SearchViewAdapter
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class SearchResultViewHolder(
    val context: Context,
    val onClickListener: View.OnClickListener,
    val parentUpdateUi:IUpdateUi
){
    /**
     * Calling any method that touches the list before findViews throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView: RecyclerView
    private var adapter: SearchViewAdapter? = null
    /**
     * Guard that allows only one load-more request until new data arrives.
     */
    private var isLoading = false
    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int
        ) {
            // RecyclerView also calls onScrolled after layouts that change the visible range, not
            // only on user drags.
            parentUpdateUi.UpdateUi(404,null)
        }
    }
    private val onLoadMoreScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val manager: LinearLayoutManager? =recyclerView.layoutManager as? LinearLayoutManager
            Timber.d("isLoading: $isLoading, onScrolled: ${manager?.findLastVisibleItemPosition()}, ${adapter?.itemCount}")
            if (!isLoading && manager != null) {
                // Request the next page once the last visible item is within 5 of the end
                if (manager.findLastVisibleItemPosition() > (adapter?.itemCount?.minus(5) ?: 0)) {
                    parentUpdateUi.UpdateUi(576, null)
                    isLoading = true
                }
            }
        }
    }

    fun addLoadMoreData(data: MutableList<Bundle>) {
        // An empty page leaves isLoading true, so paging stays stopped.
        if (data.isNotEmpty()) {
            adapter?.addData(data)
            adapter?.notifyDataSetChanged()
            isLoading = false
        }
    }

    fun showResult(data: MutableList<Bundle>) {
        // isLoading is cleared even for empty results, which leave the old list and the recycler's
        // visibility unchanged.
        isLoading = false
        if (data.isNotEmpty()) {
            recyclerView.visibility = View.VISIBLE
            adapter?.refreshDataList(data)
            recyclerView.scrollToPosition(0)
            recyclerView.addOnScrollListener(onLoadMoreScrollListener)
        }
    }

    fun refreshView() {
        adapter?.notifyDataSetChanged()
    }

    fun updateSelect(id: String?) {
        adapter?.setSelectStoryItem(id)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Refreshes only position 1, and only when the list holds at least two items.
     */
    fun updateItem() {
        val maxPosition = adapter?.getDataList()?.size
        if (!adapter?.getDataList().isNullOrEmpty()) {
            if (1 < maxPosition!!) {
                adapter?.notifyItemChanged(1)
            }
        }
    }

    private var popupWindow: PopupWindow? = null
    private var popupWindowView: View? = null
    fun showPopup(){
        initPopupWindow()
        // Centered over the recycler's window at full size.
        popupWindow?.showAtLocation(recyclerView, Gravity.CENTER, 0, 0)

        // 升級VIP Popup裡的畫面 screen view
        LogService.getInstance().screenView("升級VIPPopup")
    }
    fun dismissPopup(){
        popupWindow?.dismiss()
    }

    fun findViews(layoutView: View) {
        recyclerView = layoutView.findViewById(R.id.recycler_view_search_result)
        adapter = SearchViewAdapter(onClickListener)
        val manager = LinearLayoutManager(context)
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter

        recyclerView.addOnScrollListener(onScrollListener)
    }

    private fun initPopupWindow(){
        // Built only on the first call; later calls reuse the same window and view.
        if(popupWindow == null) {
            val mLayoutInflater: LayoutInflater = LayoutInflater.from(context)
            popupWindowView =
                mLayoutInflater.inflate(R.layout.view_popupwindow_vip, null)
            popupWindow = PopupWindow(popupWindowView)
            popupWindow?.width = WindowManager.LayoutParams.MATCH_PARENT
            popupWindow?.height = WindowManager.LayoutParams.MATCH_PARENT

            // The !! throws a NullPointerException if the inflated layout lacks either image id.
            val closeView = popupWindowView?.findViewById<ImageView>(R.id.img_close)!!
            val upgradeView = popupWindowView?.findViewById<ImageView>(R.id.img_upgrade_vip)!!

            // Both images share onClickListener, so the handler must tell them apart by view id.
            closeView.setOnClickListener(onClickListener)
            upgradeView.setOnClickListener(onClickListener)
        }
    }
}
