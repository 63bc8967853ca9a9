/*
 * Binds the home row of newest items. The title and subtitle come from the HomeVO under "data",
 * and at most MAX_SIZE of its items are wrapped as Bundles for a horizontal list. findViews runs
 * once from init, builds the list and attaches the click listener to the "more" view. bindViews
 * refreshes the text, the list and the tags on the "more" view.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.HomeVO
import tw.com.pelnenor.storytime.view.adapter.BundleListAdapter

class HomeListNewestViewHolder(itemView: View, private val mOnClickListener: View.OnClickListener?) : BaseAdapterViewHolder<Bundle>(itemView) {
    private var textTitle: TextView? = null
    private var textSubTitle: TextView? = null
    private var recyclerView: RecyclerView? = null
    private lateinit var adapter: BundleListAdapter
    private var viewMore: View? = null
    /**
     * Cap on the items shown: with 14 items, only indexes 0–9 reach the adapter.
     */
    private var MAX_SIZE = 10

    init {
        findViews()
    }

    override fun findViews() {
        recyclerView = itemView.findViewById(R.id.recycler_view)
        viewMore = itemView.findViewById(R.id.view_more)
        textTitle = itemView.findViewById(R.id.text_title)
        textSubTitle = itemView.findViewById(R.id.text_subtitle)
        adapter = BundleListAdapter(mOnClickListener)

        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView?.layoutManager = linearLayoutManager
        recyclerView?.adapter = adapter

        viewMore?.setOnClickListener(mOnClickListener)

    }

    override fun bindViews(bundle: Bundle) {
        // Without a "data" key nothing changes, and a value that is not a HomeVO makes the cast
        // throw.
        if (bundle.containsKey("data")) {
            val homeVO = bundle.getSerializable("data") as HomeVO
            textTitle?.text = homeVO.title
            textSubTitle?.text = homeVO.subtitle
            val allItems = ArrayList<Bundle>()
            val items = ArrayList<Bundle>()
            val itemList = homeVO.items
            // Every item is tagged with the row position, title, type and a 0-based index before
            // the cap is applied, so items that are not shown are tagged too.
            if (!itemList.isNullOrEmpty()) {
                for (i in itemList.indices) {
                    val item = itemList[i]
                    val itemData = Bundle()
                    item.apply {
                        parentViewPosition = this@HomeListNewestViewHolder.parentViewPosition
                        parentViewTitle = homeVO.title
                        this.parentViewType = HomeVO.HomeViewType.NEWEST
                        index = i
                    }
                    itemData.putSerializable("data", item)
                    // Style 5 goes to the adapter with each item.
                    itemData.putInt("style", 5)
                    allItems.add(itemData)
                }
                if (allItems.size > MAX_SIZE) {
                    for (i in 0 until MAX_SIZE) {
                        items.add(allItems[i])
                    }
                } else {
                    items.addAll(allItems)
                }
            }

            // The listener set in findViews gets these tags: the whole HomeVO and the title just
            // shown.
            viewMore?.apply {
                tag = homeVO
                setTag(R.id.text_title, textTitle?.text)
            }

            adapter.refreshDataList(items)
        }
    }

}
