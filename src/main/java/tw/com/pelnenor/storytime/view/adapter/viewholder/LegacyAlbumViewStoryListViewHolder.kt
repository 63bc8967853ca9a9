/*
 * Shows a vertical list of stories inside one holder, reading a List<IncludeStoriesVO> from the
 * Bundle key "data". setSelectStoryItem only stores the selected story id. The id reaches the
 * nested adapter on the next bindViews call, so it must be set before binding to take effect.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.view.adapter.AlbumStoryListAdapter

class LegacyAlbumViewStoryListViewHolder(
    itemView: View,
    private val mOnClickListener: View.OnClickListener?
) : BaseAdapterViewHolder<Bundle>(itemView) {

    private var recyclerView: RecyclerView? = null
    private lateinit var adapter: AlbumStoryListAdapter
    /**
     * Kept between binds, so a recycled holder passes on the last id it was given until the id is
     * set again.
     */
    private var selectStoryId: String? = null

    init {
        findViews()
    }

    fun setSelectStoryItem(storyId: String?) {
        selectStoryId = storyId
    }

    override fun findViews() {
        recyclerView = itemView.findViewById(R.id.recycler_view)
        adapter = AlbumStoryListAdapter(mOnClickListener)
        val layoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
    }

    override fun bindViews(bundle: Bundle) {
        if (bundle.containsKey("data")) {
            val itemList = bundle.getSerializable("data") as List<IncludeStoriesVO>
            // The selection is handed over before refreshDataList so the refreshed rows see the
            // current id; a null id is passed on as it is.
            adapter.setSelectStoryItem(selectStoryId)
            adapter.refreshDataList(itemList)
        }
    }
}
