/*
 * Shows HomeVO.Item entries as playlist gallery cards, stamping each item and its holder with the
 * parent section's data before binding.
 */
package tw.com.pelnenor.storytime.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.HomeVO
import tw.com.pelnenor.storytime.view.adapter.viewholder.HomePlaylistGalleryItemViewHolder

class HomePlaylistGalleryListAdapter(onClickListener: View.OnClickListener?) :
    BaseRecyclerViewAdapter<HomeVO.Item, HomePlaylistGalleryItemViewHolder>(onClickListener) {

    /**
     * Read on every bind, so assign before items are bound; rows bound earlier keep old values
     * until rebound.
     */
    var parentViewPosition: Int? = null
    var parentViewTitle: String? = null

    public override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int,
    ): HomePlaylistGalleryItemViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_playlist_gallery, parent, false)
        val itemViewHolder: HomePlaylistGalleryItemViewHolder = HomePlaylistGalleryItemViewHolder(view, onClickListener)
        return itemViewHolder
    }

    override fun onBindViewHolder(holder: HomePlaylistGalleryItemViewHolder, position: Int) {
        val homeVO: HomeVO.Item = getData(position)
        // Changes the item itself: e.g. the first card gets index 0 and type GALLERY_PLAYLIST.
        homeVO.index = position
        homeVO.parentViewType = HomeVO.HomeViewType.GALLERY_PLAYLIST
        homeVO.parentViewPosition = parentViewPosition
        homeVO.parentViewTitle = parentViewTitle
        // The holder also gets the section position directly, not only through the item.
        holder.parentViewPosition = parentViewPosition
        holder.bindViews(homeVO)
    }
}
