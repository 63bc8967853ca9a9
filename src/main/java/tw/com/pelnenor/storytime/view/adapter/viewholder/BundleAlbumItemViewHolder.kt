/*
 * Shows an IncludeAlbumVO taken from the Bundle's "data" entry as a cover with a placeholder, a
 * title and a summary. It then stores a position-updated copy as the item's tag and the 1-based
 * position under R.id.position, for the click listener to read.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.IncludeAlbumVO
import tw.com.pelnenor.storytime.util.helper.ImageLoaderHelper

class BundleAlbumItemViewHolder(itemView: View, private val mOnClickListener: View.OnClickListener?) : BaseAdapterViewHolder<Bundle>(itemView) {
    private var mAlbumPic: ImageView? = null
    private var mInfo: TextView? = null
    private var mName: TextView? = null
    private var mPosition: Int? = null
    override fun findViews() {

        mInfo = itemView.findViewById(R.id.text_info)
        mName = itemView.findViewById(R.id.text_name)
        mAlbumPic = itemView.findViewById<ImageView>(R.id.img_album)
        itemView.id = R.id.view_item
        // On the base constructor's call mOnClickListener is still null; the second call from init
        // attaches the real listener.
        itemView.setOnClickListener(mOnClickListener)
    }


    override fun bindViews(bundle: Bundle) {
        // A missing "data" entry leaves the views as they were.
        val album = bundle.getSerializable("data")
        if (album != null) {
            // Throws ClassCastException if "data" holds another type.
            val includeAlbumVO = album as IncludeAlbumVO
            val imagePath =
                    includeAlbumVO.attributes?.imagePath
            ImageLoaderHelper.getInstance().loadImage(context, imagePath,
                    R.drawable.place_holder_album, mAlbumPic!!)
            val name = includeAlbumVO.attributes?.title
            mName?.text = name

            val info = includeAlbumVO.attributes?.summary
            mInfo?.text = info


            // adapterPosition is 0-based, so the first row gets 1; NO_POSITION (-1) gives 0.
            mPosition = adapterPosition + 1
            val updatePositionAlbumVO = includeAlbumVO.updatePosition(mPosition.toString())
            itemView.tag = updatePositionAlbumVO
            itemView.setTag(R.id.position, mPosition)

        }
    }

    init {
        findViews()
    }
}
