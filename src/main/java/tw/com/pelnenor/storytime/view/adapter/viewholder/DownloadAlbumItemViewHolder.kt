/*
 * Binds a downloaded album to a list row with its cover image, title and summary. It tags the row
 * with the album itself so the shared click listener can read it from the clicked view.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.SimpleAlbumVO
import tw.com.pelnenor.storytime.util.helper.ImageLoaderHelper

//下載專輯列表-item
class DownloadAlbumItemViewHolder(itemView: View, private val mOnClickListener: View.OnClickListener?) : BaseAdapterViewHolder<SimpleAlbumVO>(itemView) {
    private var mAlbumPic: ImageView? = null
    private var mInfo: TextView? = null
    private var mName: TextView? = null

    init {
        findViews()
    }

    override fun findViews() {
        mInfo= itemView.findViewById(R.id.text_info)
        mName= itemView.findViewById(R.id.text_name)
        mAlbumPic= itemView.findViewById(R.id.img_album)
        itemView.id = R.id.view_item
        // The listener is attached once at construction; each bind changes only content and tag.
        itemView.setOnClickListener(mOnClickListener)
    }

    override fun bindViews(simpleAlbumVO: SimpleAlbumVO) {
        val picPath = simpleAlbumVO.imagePath
        ImageLoaderHelper.getInstance().loadImage(context, picPath, R.drawable.place_holder_album, mAlbumPic!!)
        val albumName = simpleAlbumVO.title
        mName?.text = albumName
        //簡單說明
        val summary = simpleAlbumVO.summary
        mInfo?.text = summary
        // Uses the tag without a key, so it is read back with getTag() rather than a resource id.
        itemView.setTag(simpleAlbumVO)//設定item標籤是自己
    }
}
