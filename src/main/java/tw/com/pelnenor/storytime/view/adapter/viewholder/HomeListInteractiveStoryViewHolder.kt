/*
 * Binds a home row of interactive stories, turning the HomeVO under "data" into one Bundle per
 * item for a horizontal list. The "more" view gets tags so the shared click listener can tell
 * which row it came from. findViews runs once from init and builds the adapter and layout manager,
 * and bindViews only refreshes the adapter's data and the tags.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.HomeVO
import tw.com.pelnenor.storytime.view.adapter.BundleListAdapter

class HomeListInteractiveStoryViewHolder(itemView: View, private val mOnClickListener: View.OnClickListener?) : BaseAdapterViewHolder<Bundle>(itemView) {

    private var viewMain: View? = null
    private var textName: TextView? = null
    private var textInfo: TextView? = null
    private var recyclerView: RecyclerView? = null
    private lateinit var adapter: BundleListAdapter
    private var viewMore: View? = null
    private var imgPic: ImageView? = null
    private var MAX_SIZE = 10

    init {
        findViews()
    }

    override fun findViews() {
        imgPic = itemView.findViewById(R.id.img_pic)
        textName = itemView.findViewById(R.id.text_name)
        textInfo = itemView.findViewById(R.id.text_info)
        viewMore = itemView.findViewById(R.id.view_more)
        viewMain = itemView.findViewById(R.id.view_interactive_main)
        recyclerView = itemView.findViewById(R.id.recycler_view)
        // Item clicks go to the same listener as the "more" view, and each item is inflated from
        // item_interactive_story.
        adapter = BundleListAdapter(mOnClickListener)
        adapter.setLayoutRes(R.layout.item_interactive_story)
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView?.layoutManager = linearLayoutManager
        recyclerView?.adapter = adapter
    }

    override fun bindViews(bundle: Bundle) {
        // Without a "data" key the previous content stays, and a value that is not a HomeVO makes
        // the cast throw.
        if (bundle.containsKey("data")) {
            val homeVO = bundle.getSerializable("data") as HomeVO
            val items = ArrayList<Bundle>()
            val itemList = homeVO.items
            // A null or empty item list still refreshes the adapter, with an empty list that
            // clears the earlier items.
            if(!itemList.isNullOrEmpty()) {
                for (i in 0 until itemList.size) {
                    val interactiveItem = itemList[i]
                    val itemData = Bundle()
                    interactiveItem.apply {
                        this.parentViewPosition = this@HomeListInteractiveStoryViewHolder.parentViewPosition
                        this.parentViewTitle = homeVO.title
                        this.parentViewType = HomeVO.HomeViewType.INTERACTIVE
                        // Items are indexed from 0 and all of them are shown, with no cap on the
                        // count.
                        this.index = i
                    }
                    itemData.putSerializable("data", interactiveItem)
                    itemData.putInt("style", 6)
                    items.add(itemData)
                }
            }

            viewMore?.apply {
                tag = homeVO
                // The title tag is a fixed label rather than homeVO.title, and the style tag marks
                // the row as interactive for the click listener.
                setTag(R.id.text_title, "互動故事")
                setTag(R.id.style, HomeVO.HomeViewType.INTERACTIVE)
                setOnClickListener(mOnClickListener)
            }

            adapter.refreshDataList(items)
        }
    }

}
