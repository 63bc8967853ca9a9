/*
 * Hosts a three-column grid whose ChildBirthItemAdapter shares this holder's click listener, and
 * fills it with years or months depending on the view type. bindViews ignores its Bundle.
 * setViewType must be called first, and setCurrentChildYear too for months. With no view type set,
 * nothing is refreshed.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Calendar

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.view.adapter.ChildBirthItemAdapter

class ChildBirthViewHolder(itemView: View, private val mOnClickListener: View.OnClickListener?) : BaseAdapterViewHolder<Bundle>(itemView) {
    private var recyclerView: RecyclerView? = null
    private lateinit var adapter: ChildBirthItemAdapter
    private var currentChildYear: Int? = null
    private var viewType: Int? = null
    private val TAG = "ChildBirthViewHolder"
    fun setCurrentChildYear(childYear: Int?) {
        this.currentChildYear = childYear
    }
    fun setViewType(viewType: Int) {
        this.viewType = viewType
    }
    init {
        findViews()
    }
    override fun findViews() {
        recyclerView= itemView.findViewById(R.id.recycler_view)
        // Created once per holder; later binds only replace its data list.
        adapter = ChildBirthItemAdapter(mOnClickListener)
        val gridLayoutManager = GridLayoutManager(context,3)
        recyclerView?.layoutManager = gridLayoutManager
        recyclerView?.adapter = adapter
    }

    override fun bindViews(model: Bundle) {
        if (viewType != null && viewType == 1) {
            val nowYear = Calendar.getInstance().get(Calendar.YEAR)
            var year = nowYear
            //用來記年份文字
            val list: MutableList<Int> = arrayListOf()
            // Adds nowYear, then eleven earlier years, so the list runs from nowYear down to
            // nowYear-11, twelve entries.
            for (i in 0..11) {
                if (i == 0) {
                    list.add(year)
                } else {
                    year--
                    list.add(year)
                }
            }
            adapter.setViewType(viewType)
            adapter.refreshDataList(list)
        } else if (viewType == 2) {
            val nowYear = Calendar.getInstance().get(Calendar.YEAR)
            val nowMonth = Calendar.getInstance().get(Calendar.MONTH)  // January is 0
            //用來記月份文字
            val list: MutableList<Int> = arrayListOf()
            // Calendar months are 0-based but the list is 1-based. For the current year in May,
            // nowMonth is 4 and months 1 to 5 appear. Any other or unset child year gets all
            // twelve.
            if (currentChildYear == null || currentChildYear != nowYear) {
                //顯示所有月份
                for (i in 0..11) {
                    list.add(i + 1)
                }
            } else if (nowMonth >= 0) {
                //當年度只顯示到當月
                for (i in 0..nowMonth) {
                    list.add(i + 1)
                }
            }
            adapter.setViewType(viewType)
            adapter.refreshDataList(list)
        }
    }
}
