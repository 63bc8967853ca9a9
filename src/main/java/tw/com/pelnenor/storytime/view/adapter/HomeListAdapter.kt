/*
 * Picks one view holder class per home section from the integer in each item's Bundle, and hands
 * the whole Bundle to that holder when binding. Types 3 and 12 share HomeListAgeViewHolder but are
 * set up differently, and unknown or missing types get an empty placeholder view.
 */
package tw.com.pelnenor.storytime.view.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.databinding.LayerBannerBinding
import tw.com.pelnenor.storytime.databinding.LayerHomeQuestsBinding
import tw.com.pelnenor.storytime.model.local.HomeVO
import tw.com.pelnenor.storytime.view.adapter.viewholder.*

// Home sections: each item is a Bundle with "data" (HomeVO) and "style" (view type set by HomeFragmentPresenter)
class HomeListAdapter(onClickListener: View.OnClickListener?) :
    BaseRecyclerViewAdapter<Bundle, BaseAdapterViewHolder<Bundle>>(onClickListener) {

    // Bundle.getInt returns 0 when "style" is missing, which matches no case and ends in
    // HomeEmptyViewHolder.
    override fun getItemViewType(position: Int): Int = getData(position).getInt("style")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdapterViewHolder<Bundle> {
        val inflater = LayoutInflater.from(parent.context)
        // Each call inflates a new gallery section. attachToRoot stays false because RecyclerView
        // attaches the view itself.
        fun section() = inflater.inflate(R.layout.layer_search_gallery, parent, false)
        return when (viewType) {
            1 -> HomeListBannerViewHolder(LayerBannerBinding.inflate(inflater, parent, false), onClickListener)
            3 -> HomeListAgeViewHolder(section(), onClickListener).apply { isShowMore = true }
            12 -> HomeListAgeViewHolder(section(), onClickListener).apply { type = HomeVO.HomeViewType.U2I_RECOMMENDATION }
            11 -> HomeListNewestViewHolder(section(), onClickListener)
            6 -> HomeListInteractiveStoryViewHolder(section(), onClickListener)
            9 -> HomeListAlbumRankingViewHolder(section(), onClickListener)
            7 -> HomePlaylistGalleryViewHolder(section(), onClickListener)
            8 -> HomeGalleryAlbumViewHolder(section(), onClickListener)
            13 -> HomeListQuestsViewHolder(LayerHomeQuestsBinding.inflate(inflater, parent, false), onClickListener)
            else -> HomeEmptyViewHolder(View(parent.context), onClickListener)
        }
    }

    override fun onBindViewHolder(holder: BaseAdapterViewHolder<Bundle>, position: Int) {
        // Set before bindViews so the holder knows its row while binding.
        holder.parentViewPosition = position
        holder.bindViews(getData(position))
    }
}
