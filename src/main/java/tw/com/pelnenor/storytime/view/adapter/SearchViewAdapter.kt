/*
 * Renders a mixed search-results list in which each item is a Bundle whose "style" int picks the
 * row kind. The kinds are an album gallery, a story gallery, a story header, or an empty fallback.
 * A story id set through setSelectStoryItem is pushed into every gallery holder just before it
 * binds.
 */
package tw.com.pelnenor.storytime.view.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.view.adapter.viewholder.BaseAdapterViewHolder
import tw.com.pelnenor.storytime.view.adapter.viewholder.SearchGalleryViewHolder
import tw.com.pelnenor.storytime.view.adapter.viewholder.SearchHorizontalGalleryViewHolder
import tw.com.pelnenor.storytime.view.adapter.viewholder.SearchStoryHeaderViewHolder

class SearchViewAdapter(l: View.OnClickListener?) :
    BaseRecyclerViewAdapter<Bundle, BaseAdapterViewHolder<Bundle>>(l) {

    /**
     * Changing this value sends no notice to the list, so rows already on screen keep the old
     * selection until they are bound again.
     */
    private var selectStoryId: String? = null
    fun setSelectStoryItem(mStoryId: String?) {
        selectStoryId = mStoryId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdapterViewHolder<Bundle> {

        val inflater = LayoutInflater.from(parent.context)
        // A listener is required here: if the adapter was built with null, the first call to
        // create a view holder throws.
        val listener = onClickListener!!
        return when (viewType) {
            DataType.CHANNEL_ALBUM -> {
                val view = inflater.inflate(R.layout.layer_search_gallery, parent, false)
                SearchHorizontalGalleryViewHolder(view,
                    listener
                )
            }
            DataType.CHANNEL_STORY -> {
                val view = inflater.inflate(R.layout.layer_story_gallery, parent, false)
                SearchGalleryViewHolder(view,
                    listener
                )
            }
            DataType.CHANNEL_STORY_HEADER -> {
                val view = inflater.inflate(R.layout.layer_story_header, parent, false)
                SearchStoryHeaderViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.default_empty_layout, parent, false)
                SearchGalleryViewHolder(view, listener)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseAdapterViewHolder<Bundle>, position: Int) {
        val data = getData(position)
        // This holder type also covers the fallback rows, so they receive the selected id as well.
        // The id is set before bindViews, so each bind sees the current selection.
        if (holder is SearchGalleryViewHolder) {
            holder.setSelectStoryItem(selectStoryId)
        }
        holder.bindViews(data)
    }

    override fun getItemViewType(pos: Int): Int {
        // A null Bundle at this position throws here.
        return getData(pos)!!.getInt("style")
    }

    /**
     * Each id equals the row's position, so an id follows the slot rather than the item.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    object DataType {
        const val CHANNEL_ALBUM = 1
        const val CHANNEL_STORY = 2
        const val CHANNEL_STORY_HEADER = 3
    }

}
