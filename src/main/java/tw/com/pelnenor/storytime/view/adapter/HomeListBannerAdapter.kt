/*
 * Feeds a repeated banner strip: a short list of HomeVO.Item is exposed many times over, and each
 * cell is sized from the screen mode, filled with title, new tag and image, and wired to a shared
 * click listener. Binding also records the item with HomeListTrackingHelper and logs a home view
 * only when that record is new. Call destroy to drop the listener.
 */
package tw.com.pelnenor.storytime.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import tw.com.pelnenor.storytime.MyApplication
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.databinding.ItemHomeCornerBannerBinding
import tw.com.pelnenor.storytime.extensions.screenWidth
import tw.com.pelnenor.storytime.model.local.HomeVO
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.tracking.helper.HomeListTrackingHelper
import tw.com.pelnenor.storytime.util.helper.ImageLoaderHelper

class HomeListBannerAdapter : RecyclerView.Adapter<HomeListBannerAdapter.HomeListBannerItemViewHolder>() {

    /**
     * Recomputed on every read: wide screens take the home_banner_width dimension, others 80% of
     * the screen width, e.g. 1080 px gives 864.
     */
    val itemLayoutWidth: Int
        get() = if(isWideScreen) calculateBannerLargeWidth(MyApplication.getInstance())
        else calculateBannerMediumWidth(MyApplication.getInstance())

    var isWideScreen: Boolean = false
    private val MAX_INTERVAL_COUNT = 20

    var onClickListener: View.OnClickListener? = null
    var items: List<HomeVO.Item> = listOf()

    private fun calculateBannerLargeWidth(context: Context): Int {
        return context.resources.getDimension(R.dimen.home_banner_width).toInt()
    }

    private fun calculateBannerMediumWidth(context: Context): Int {
        return (context.screenWidth() * 0.8f).toInt()
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeListBannerItemViewHolder {
        val binding: ItemHomeCornerBannerBinding = ItemHomeCornerBannerBinding.inflate(
            LayoutInflater.from(parent.getContext()), parent, false
        )
        return HomeListBannerItemViewHolder(binding)
    }

    /**
     * Exposes the list MAX_INTERVAL_COUNT times, e.g. 3 items give 60 positions; an empty list
     * gives 0, so onBindViewHolder never runs the modulo below with zero.
     */
    public override fun getItemCount(): Int {
        return items.size * MAX_INTERVAL_COUNT
    }

    public override fun onBindViewHolder(holder: HomeListBannerItemViewHolder, position: Int) {
        // Maps a repeated position back to its item, e.g. position 7 with 3 items reads items[1].
        val homeVO: HomeVO.Item = items[position % items.size]
        val itemView: View = holder.binding.getRoot()
        val layoutParams: ViewGroup.LayoutParams = itemView.getLayoutParams() as ViewGroup.LayoutParams
        layoutParams.width = itemLayoutWidth
        itemView.setLayoutParams(layoutParams)

        holder.binding.textBannerTitle.setText(homeVO.title)
        holder.binding.textBannerTag.visibility = if (homeVO.isNew) View.VISIBLE else View.INVISIBLE
        // The listener only gets the clicked view, so the bound item travels as the image's tag.
        holder.binding.imgBanner.setTag(homeVO)
        ImageLoaderHelper.getInstance().loadImage(
            holder.itemView.getContext(), homeVO.imagePath,
            R.drawable.place_holder_album, holder.binding.imgBanner
        )
        // The lambda reads onClickListener at click time, so after destroy clicks do nothing.
        holder.binding.imgBanner.setOnClickListener { view: View -> onClickListener?.onClick(view) }

        //埋點
        val homeListTrackingHelper = HomeListTrackingHelper.instance()
        if (homeListTrackingHelper != null) {
            val homeViewedItemSize: Int = homeListTrackingHelper.homeViewedItemSize
            // 每次bind ViewHolder時將該item加到homeViewedItemSet中
            homeListTrackingHelper.addHomeViewedItem(
                HomeVO.HomeViewType.BANNER,
                homeVO.id.toString()
            )
            // ViewHolder重複使用時，set處理過的item會增加，上面get和later的size比較，size有變化才追蹤
            val later: Int = homeListTrackingHelper.homeViewedItemSize
            // Logs only when the add above grew the set and the item already carries
            // parentViewPosition and index, which this adapter never sets; the section number sent
            // is one-based, e.g. parentViewPosition 0 becomes "1".
            if (homeViewedItemSize < later && homeVO.parentViewPosition != null && homeVO.index != null) {
                val parentPosition: Int = homeVO.parentViewPosition ?: 0
                LogService.getInstance().viewHome(
                    "首頁",
                    (parentPosition + 1).toString(),
                    homeListTrackingHelper.convertToTrackingPositionType(homeVO.parentViewType),
                    homeVO.title,
                    homeVO.id.toString(),
                    homeVO.title,
                    homeVO.index.toString()
                )
            }
        }
    }

    fun destroy() {
        onClickListener = null
    }

    class HomeListBannerItemViewHolder(binding: ItemHomeCornerBannerBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        val binding: ItemHomeCornerBannerBinding

        init {
            this.binding = binding
        }
    }
}
