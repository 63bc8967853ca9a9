/*
 * Renders a list of Bundles, each with an int "style" key that getItemViewType returns and
 * onCreateViewHolder maps to a holder class, all inflated from the same layoutRes. The parent
 * position and title are stored for callers that place this list inside another row. isSendGA4 is
 * a set of positions reported back by new-album holders through mRecommendAlbumListener.
 * onBindViewHolder checks that set to tell each new-album holder whether it still needs to report.
 * Callers can save the set with isSendGA4 and restore it with setSendGA4.
 */
package tw.com.pelnenor.storytime.view.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import timber.log.Timber
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.view.adapter.viewholder.BaseAdapterViewHolder
import tw.com.pelnenor.storytime.view.adapter.viewholder.BundleAlbumItemViewHolder
import tw.com.pelnenor.storytime.view.adapter.viewholder.BundleHomeItemViewHolder
import tw.com.pelnenor.storytime.view.adapter.viewholder.BundleInteractiveRelatedItemViewHolder
import tw.com.pelnenor.storytime.view.adapter.viewholder.BundleInteractiveStoryItemViewHolder
import tw.com.pelnenor.storytime.view.adapter.viewholder.BundleNewAlbumItemViewHolder
import tw.com.pelnenor.storytime.view.adapter.viewholder.BundleNewInteractiveStoryItemViewHolder
import tw.com.pelnenor.storytime.view.adapter.viewholder.BundleRankingAlbumItemViewHolder

class BundleListAdapter(onClickListener: View.OnClickListener?) :
    BaseRecyclerViewAdapter<Bundle, BaseAdapterViewHolder<Bundle>>(onClickListener) {

    private var parentViewPosition: Int? = null
    private var parentViewTitle: String? = null
    private var layoutRes: Int = R.layout.item_home_album
    /**
     * The listener reads this property on every call, so after setSendGA4 replaces the set, later
     * reports go into the new set.
     */
    private var isSendGA4: MutableSet<Int> = mutableSetOf()

    /**
     * Created once on first use and handed to every new-album holder, so all of them report into
     * this adapter.
     */
    private val mRecommendAlbumListener: OnRecommendAlbumListener by lazy {
        object : OnRecommendAlbumListener {
            override fun onRecommendAlbum(position: Int) {
                Timber.d("mRecommendAlbumListener setOf = $isSendGA4 position = $position")
                isSendGA4.add(position)
            }
        }
    }

    fun getParentViewPosition(): Int? {
        return parentViewPosition
    }

    fun setParentViewPosition(position: Int?) {
        parentViewPosition = position
    }

    fun getParentViewTitle(): String? {
        return parentViewTitle
    }

    fun setParentViewTitle(title: String?) {
        parentViewTitle = title
    }

    fun isSendGA4(): MutableSet<Int> {
        return isSendGA4
    }

    fun setSendGA4(set: MutableSet<Int>) {
        isSendGA4 = set
    }

    fun setLayoutRes(res: Int) {
        layoutRes = res
    }

    /**
     * These are values of the "style" key in each item Bundle; 2 is not listed, so it falls to the
     * else branch.
     */
    object DataType {
        const val ALBUM = 1
        const val INTERACTIVE_STORY = 3
        const val INTERACTIVE_STORY_RELATED = 4
        const val NEW_HOME = 5
        const val NEW_HOME_INTERACTIVE = 6
        const val NEW_ALBUM = 7
        const val RANKING_ALBUM = 8
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdapterViewHolder<Bundle> {
        val viewHolder: BaseAdapterViewHolder<Bundle>
        val inflater = LayoutInflater.from(parent.context)
        // Every branch inflates the same layoutRes, so the types differ only by holder class.
        when (viewType) {
            DataType.ALBUM -> {
                val view = inflater.inflate(layoutRes, parent, false)
                viewHolder = BundleAlbumItemViewHolder(view, onClickListener)
            }
            DataType.INTERACTIVE_STORY -> {
                val view = inflater.inflate(layoutRes, parent, false)
                viewHolder = BundleInteractiveStoryItemViewHolder(view, onClickListener)
            }
            DataType.INTERACTIVE_STORY_RELATED -> {
                val view = inflater.inflate(layoutRes, parent, false)
                viewHolder = BundleInteractiveRelatedItemViewHolder(view, onClickListener)
            }
            DataType.NEW_HOME -> {
                val view = inflater.inflate(layoutRes, parent, false)
                viewHolder = BundleHomeItemViewHolder(view, onClickListener)
            }
            DataType.NEW_HOME_INTERACTIVE -> {
                val view = inflater.inflate(layoutRes, parent, false)
                viewHolder = BundleNewInteractiveStoryItemViewHolder(view, onClickListener)
            }
            DataType.NEW_ALBUM -> {
                val view = inflater.inflate(layoutRes, parent, false)
                viewHolder = BundleNewAlbumItemViewHolder(view, onClickListener, mRecommendAlbumListener)
            }
            DataType.RANKING_ALBUM -> {
                val view = inflater.inflate(layoutRes, parent, false)
                viewHolder = BundleRankingAlbumItemViewHolder(view, onClickListener)
            }
            else -> {
                val view = inflater.inflate(layoutRes, parent, false)
                viewHolder = BundleHomeItemViewHolder(view, onClickListener)
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: BaseAdapterViewHolder<Bundle>, position: Int) {
        // Before binding, only row 0 shows the new tag in the two interactive-story holders,
        // new-album holders get their position and report flag, and ranking holders get their
        // position.
        when (holder) {
            is BundleInteractiveStoryItemViewHolder ->
                holder.setIsShowNewTag(position == 0)
            is BundleNewInteractiveStoryItemViewHolder ->
                holder.setIsShowNewTag(position == 0)
            is BundleNewAlbumItemViewHolder -> {
                // For example, at position 2 the holder is told to report unless 3 is already in
                // the set.
                holder.mIsNeedGA4 = !isSendGA4.contains(position + 1) // the set holds mPosition, one past the position
                holder.mPosition = position
            }
            is BundleRankingAlbumItemViewHolder -> {
                holder.setPosition(position)
            }
        }
        holder.bindViews(getData(position))
    }

    interface OnRecommendAlbumListener {
        fun onRecommendAlbum(position: Int)
    }

    /**
     * Bundle.getInt returns 0 when "style" is absent, which onCreateViewHolder sends to the else
     * branch.
     */
    override fun getItemViewType(pos: Int): Int {
        return getData(pos).getInt("style")
    }
}
