/*
 * Shows SimplePlaylistVO entries as item_playlist rows. The constructor's listener is passed to
 * each PlaylistItemViewHolder, and each row is filled from the item at its position.
 */
package tw.com.pelnenor.storytime.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.SimplePlaylistVO
import tw.com.pelnenor.storytime.view.adapter.viewholder.PlaylistItemViewHolder

class PlaylistAdapter(onClickListener: View.OnClickListener?) :
    BaseRecyclerViewAdapter<SimplePlaylistVO, PlaylistItemViewHolder>(onClickListener) {

    /**
     * All rows share one layout and holder type, so viewType plays no part.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_playlist,
            parent,
            false
        )
        return PlaylistItemViewHolder(view, onClickListener)
    }

    /**
     * The holder draws whatever getData returns for this position.
     */
    override fun onBindViewHolder(holder: PlaylistItemViewHolder, position: Int) {
        holder.bindViews(getData(position))
    }
}
