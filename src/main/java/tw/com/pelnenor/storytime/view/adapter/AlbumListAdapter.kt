/*
 * Adapts a list of IncludeAlbumVO items into AlbumItemViewHolder rows, inflating whichever layout
 * was last set through setLayoutRes and giving each holder its position and page label before
 * binding. The backing list, item count, click listener and recycling come from
 * BaseRecyclerViewAdapter.
 */
package tw.com.pelnenor.storytime.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.IncludeAlbumVO
import tw.com.pelnenor.storytime.view.adapter.viewholder.AlbumItemViewHolder

class AlbumListAdapter(onClickListener: View.OnClickListener?) : BaseRecyclerViewAdapter<IncludeAlbumVO, AlbumItemViewHolder>(onClickListener) {

    /**
     * This is read in onCreateViewHolder, so a new value only affects views inflated after the
     * change.
     */
    private var layoutRes: Int = R.layout.item_home_cd
    private var positionPage: String? = null

    fun setLayoutRes(layoutId: Int) {
        layoutRes = layoutId
    }

    fun setPositionPage(page: String) {
        positionPage = page
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(layoutRes, parent, false)
        return AlbumItemViewHolder(view, onClickListener)
    }

    override fun onBindViewHolder(holder: AlbumItemViewHolder, position: Int) {
        // Position and page are set before bindViews so they are already in place while the holder
        // binds.
        holder.setPosition(position)
        holder.setPositionPage(positionPage)
        holder.bindViews(getData(position))
    }
}
