/*
 * Binds the album-ranking section of the home screen: a title and a horizontal nested list whose
 * items use the item_album_ranking layout. Each bind wraps every HomeVO item in a Bundle with
 * style 8 and then replaces the adapter's list. Before wrapping, each item is stamped with the
 * parent row position, section title, the AlbumRanking type and its index.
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

class HomeListAlbumRankingViewHolder(
    itemView: View, private val mOnClickListener: View.OnClickListener?
) : BaseAdapterViewHolder<Bundle>(itemView) {

    private var recyclerView: RecyclerView? = null

    private var title: TextView? = null

    private lateinit var adapter: BundleListAdapter

    init {
        findViews()
    }

    override fun findViews() {
        title = itemView.findViewById(R.id.text_title)
        recyclerView = itemView.findViewById(R.id.recycler_view)
        adapter = BundleListAdapter(mOnClickListener)
        // The layout is set once here, before any data is bound, so the adapter has it before the
        // first refreshDataList call.
        adapter.setLayoutRes(R.layout.item_album_ranking)
        val manager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        recyclerView?.layoutManager = manager
        recyclerView?.adapter = adapter
    }

    override fun bindViews(bundle: Bundle) {
        if (bundle.containsKey("data")) {
            val data = bundle.getSerializable("data") as HomeVO
            val listData = data.items
            val listDataBundle = mutableListOf<Bundle>()
            title?.text = data.title
            // A null or empty items list yields an empty Bundle list, and refreshDataList still
            // runs with that empty list.
            listData.let {
                if (!it.isNullOrEmpty()) {
                    for (i in 0 until it.size) {
                        val vo = it[i]
                        val itemBundle = Bundle()
                        vo.parentViewPosition = parentViewPosition
                        vo.parentViewTitle = data.title
                        vo.parentViewType = HomeVO.HomeViewType.AlbumRanking
                        vo.index = i
                        itemBundle.putSerializable("data", vo)
                        itemBundle.putInt("style", 8)
                        listDataBundle.add(itemBundle)
                    }

                }
            }
            adapter.refreshDataList(listDataBundle)
        }
    }

}
