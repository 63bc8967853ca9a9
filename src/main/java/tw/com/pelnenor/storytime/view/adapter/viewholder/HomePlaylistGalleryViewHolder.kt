/*
 * Binds one home-screen section to a title and a horizontal list, reading a HomeVO from the Bundle
 * key "data". findViews runs from init and creates the nested adapter once. Each bindViews call
 * reuses that adapter: it passes the section title, the holder's parentViewPosition and the item
 * list, then refreshes.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.HomeVO
import tw.com.pelnenor.storytime.view.adapter.HomePlaylistGalleryListAdapter

class HomePlaylistGalleryViewHolder(
    itemView: View,
    private val mOnClickListener: View.OnClickListener?
) : BaseAdapterViewHolder<Bundle>(itemView), CoroutineScope by MainScope() {

    private var textTitle: TextView? = null
    private var recyclerView: RecyclerView? = null
    private lateinit var adapter: HomePlaylistGalleryListAdapter

    init {
        findViews()
    }

    override fun findViews() {
        textTitle = itemView.findViewById(R.id.text_title)
        recyclerView = itemView.findViewById(R.id.recycler_view)
        // The nested adapter gets the same click listener as this holder, so clicks on the inner
        // rows go to the listener given here.
        adapter = HomePlaylistGalleryListAdapter(mOnClickListener)
        val layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
    }

    override fun bindViews(bundle: Bundle) {
        // A bundle without "data" changes nothing, so the holder keeps whatever it showed from its
        // last bind.
        if (bundle.containsKey("data")) {
            val homeVO = bundle.getSerializable("data") as HomeVO
            textTitle?.text = homeVO.title
            val itemList = homeVO.items
            // Position and title are set before refreshDataList so they are already in place when
            // the inner rows are refreshed.
            adapter.parentViewPosition = parentViewPosition
            adapter.parentViewTitle = homeVO.title
            adapter.refreshDataList(itemList)
        }
    }
}
