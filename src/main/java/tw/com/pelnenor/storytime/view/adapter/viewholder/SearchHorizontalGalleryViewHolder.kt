/*
 * Shows the album section of the search page. bindViews reads a list of IncludeAlbumVO from the
 * Bundle, caps it at MAX_SIZE items for a horizontal AlbumListAdapter, and leaves the full list on
 * the more button for the shared listener.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.IncludeAlbumVO
import tw.com.pelnenor.storytime.view.adapter.AlbumListAdapter

/**
 * 搜尋頁GallerySection的ViewHolder
 */
class SearchHorizontalGalleryViewHolder(itemView: View, private val mOnClickListener: View.OnClickListener?)
    : BaseAdapterViewHolder<Bundle>(itemView) {

    private var textTitle: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var viewMore: View? = null

    /**
     * This caps how many albums are shown. With 9 albums, only items 0 to 5 appear.
     */
    private val MAX_SIZE = 6

    private lateinit var adapter: AlbumListAdapter

    init {
        findViews()
    }

    override fun findViews() {
        recyclerView = itemView.findViewById(R.id.recycler_view)
        viewMore = itemView.findViewById(R.id.view_more)
        textTitle = itemView.findViewById(R.id.text_title)
        adapter = AlbumListAdapter(mOnClickListener).apply {
            setLayoutRes(R.layout.item_home_album)
            setPositionPage("分類列表_搜尋")
        }
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter

        viewMore?.setOnClickListener(mOnClickListener)
    }

    override fun bindViews(bundle: Bundle) {
        // This is an unchecked cast, so the Bundle must hold a List of IncludeAlbumVO under
        // "data", or the cast throws.
        val list = bundle.getSerializable("data") as List<IncludeAlbumVO>
        // An empty list changes nothing, so the views keep whatever an earlier bind set.
        if (list.isNotEmpty()) {
            textTitle?.text = context.getString(R.string.album)
            // The tag keeps the whole list rather than the capped one, so the more button passes
            // on every album.
            viewMore?.tag = list
            val showList = mutableListOf<IncludeAlbumVO>()
            if (list.size > MAX_SIZE) {
                for (i in 0 until MAX_SIZE) showList.add(list[i])
            } else
                showList.addAll(list)
            // Resets the horizontal scroll, because a recycled holder may still be scrolled from
            // its previous bind.
            recyclerView?.scrollToPosition(0)
            adapter.refreshDataList(showList)
        }
    }

}
