/*
 * Shows NewAlbumResponse items in a RecyclerView, each row inflated through the album-notification
 * view binding. The listener given to the constructor is passed on to every row holder.
 */
package tw.com.pelnenor.storytime.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tw.com.pelnenor.storytime.databinding.ItemAlbumNotificationBinding
import tw.com.pelnenor.storytime.model.response.NewAlbumResponse
import tw.com.pelnenor.storytime.view.adapter.viewholder.BaseAdapterViewHolder
import tw.com.pelnenor.storytime.view.adapter.viewholder.NotificationAlbumItemViewHolder

class NotificationAlbumItemAdapter(l: View.OnClickListener?) : BaseRecyclerViewAdapter<NewAlbumResponse, BaseAdapterViewHolder<NewAlbumResponse>>(l) {

    /**
     * viewType is ignored, because every row uses the same binding and holder. The listener may be
     * null, as the constructor type allows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationAlbumItemViewHolder {
        val inflate: ItemAlbumNotificationBinding = ItemAlbumNotificationBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return NotificationAlbumItemViewHolder(inflate, onClickListener)
    }

    /**
     * The holder draws the item that getData returns for this position.
     */
    override fun onBindViewHolder(holder: BaseAdapterViewHolder<NewAlbumResponse>, position: Int) {
        holder.bindViews(getData(position))
    }

}
