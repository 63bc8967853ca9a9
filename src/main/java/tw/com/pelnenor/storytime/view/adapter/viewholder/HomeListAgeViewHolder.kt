/*
 * Binds one home-screen section into a title, an optional "more" button and a horizontal nested
 * list of items. Unlike the gallery holder, it wraps each HomeVO item in its own Bundle with style
 * 5 before handing the list to the adapter. Each item is first stamped with the parent row
 * position, section title, type and index. type and isShowMore are public settings read during
 * binding, so they must be set before bindViews runs.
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

class HomeListAgeViewHolder(itemView: View, private val mOnClickListener: View.OnClickListener?) :
    BaseAdapterViewHolder<Bundle>(itemView) {

    private var textTitle: TextView? = null

    private var viewMore: View? = null


    private var recyclerView: RecyclerView? = null

    private lateinit var adapter: BundleListAdapter

    var type: HomeVO.HomeViewType = HomeVO.HomeViewType.KID

    var isShowMore: Boolean = false

    init {
        findViews()
    }

    override fun findViews() {
        recyclerView = itemView.findViewById(R.id.recycler_view)
        viewMore = itemView.findViewById(R.id.view_more)
        textTitle = itemView.findViewById(R.id.text_title)
        adapter = BundleListAdapter(mOnClickListener)
        val manager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        recyclerView?.layoutManager = manager
        recyclerView?.adapter = adapter

        // The "more" button shares the item click listener. bindViews stores the section HomeVO as
        // the button's tag and the title under R.id.text_title.
        viewMore?.setOnClickListener(mOnClickListener)
    }

    override fun bindViews(bundle: Bundle) {

        if (bundle.containsKey("data")) {
            val data = bundle.getSerializable("data") as HomeVO
            textTitle?.text = data.title
            val listData: MutableList<Bundle> = mutableListOf()
            data.items.let {
                if (!it.isNullOrEmpty()) {
                    for (i in 0 until it.size) {
                        val vo = it[i]
                        val itemBundle = Bundle()
                        // These fields are written onto the item objects themselves. index records
                        // each item's place in the section, e.g. 0, 1, 2 for three items.
                        vo.parentViewPosition = parentViewPosition
                        vo.parentViewTitle = data.title
                        vo.parentViewType = type
                        vo.index = i
                        itemBundle.putSerializable("data", vo)
                        itemBundle.putInt("style", 5)
                        listData.add(itemBundle)
                    }

                }
            }
            // The button is only shown when the owner has set isShowMore to true for this holder.
            if (isShowMore) {
                viewMore?.visibility = View.VISIBLE
                viewMore?.tag = data
                viewMore?.setTag(R.id.text_title, textTitle?.text)
            } else {
                // GONE removes the button from layout entirely, and its tags from an earlier bind
                // are left as they were.
                viewMore?.visibility = View.GONE
            }

            adapter.refreshDataList(listData)

        }

    }

}
