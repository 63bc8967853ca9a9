/*
 * Shows HomeVO.Item entries as gallery-album cards; before each bind the adapter stamps the item
 * with its position and the parent section's position and title.
 */
package tw.com.pelnenor.storytime.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.HomeVO
import tw.com.pelnenor.storytime.view.adapter.viewholder.HomeGalleryAlbumItemViewHolder

class HomeGalleryAlbumListAdapter(onClickListener: View.OnClickListener?) :
    BaseRecyclerViewAdapter<HomeVO.Item, HomeGalleryAlbumItemViewHolder>(onClickListener) {

    /**
     * Copied into each item at bind time, so set these before binding; rows already bound keep the
     * old values until they are bound again.
     */
    var parentViewPosition: Int? = null
    var parentViewTitle: String? = null

    public override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): HomeGalleryAlbumItemViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_album_gallery, parent, false)
        val itemViewHolder: HomeGalleryAlbumItemViewHolder = HomeGalleryAlbumItemViewHolder(view, onClickListener)
        return itemViewHolder
    }

    override fun onBindViewHolder(holder: HomeGalleryAlbumItemViewHolder, position: Int) {
        val homeVO: HomeVO.Item = getData(position)
        // The item itself is changed here, e.g. the third row gets index 2 and type GALLERY_ALBUM.
        homeVO.index = position
        homeVO.parentViewType = HomeVO.HomeViewType.GALLERY_ALBUM
        homeVO.parentViewPosition = parentViewPosition
        homeVO.parentViewTitle = parentViewTitle
        holder.bindViews(homeVO)
    }
}
