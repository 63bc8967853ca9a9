/*
 * Shows a list of SimpleAlbumVO entries, each inflated from one layout and bound through
 * DownloadAlbumItemViewHolder, with clicks routed to the listener given to the base adapter.
 */
package tw.com.pelnenor.storytime.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.SimpleAlbumVO
import tw.com.pelnenor.storytime.view.adapter.viewholder.DownloadAlbumItemViewHolder

class DownloadAlbumListAdapter(onClickListener: View.OnClickListener) :
    BaseRecyclerViewAdapter<SimpleAlbumVO, DownloadAlbumItemViewHolder>(onClickListener) {

    private var layoutRes: Int = R.layout.item_home_cd

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadAlbumItemViewHolder {
        // viewType is ignored, so every row uses layoutRes; attachToRoot is false because
        // RecyclerView attaches the view itself.
        val view: View = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        return DownloadAlbumItemViewHolder(view, onClickListener)
    }

    override fun onBindViewHolder(holder: DownloadAlbumItemViewHolder, position: Int) {
        holder.bindViews(getData(position))
    }
}
