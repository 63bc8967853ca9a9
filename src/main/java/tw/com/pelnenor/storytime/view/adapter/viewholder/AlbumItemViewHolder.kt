/*
 * Shows one album row with its cover image, title and summary. A tap first logs an album click,
 * with the page label and the row's 1-based position, and is then passed on to the outer click
 * listener. The caller sets the position and page with their setters before binding.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.IncludeAlbumVO
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.helper.ImageLoaderHelper

class AlbumItemViewHolder(itemView: View, private val mOnClickListener: View.OnClickListener?) :
    BaseAdapterViewHolder<IncludeAlbumVO>(itemView) {

    private var mAlbumPic: ImageView? = null
    private var mInfo: TextView? = null
    private var mName: TextView? = null

    private var mAlbum: IncludeAlbumVO? = null
    private var mPosition: Int? = null

    init {
        findViews()
    }

    fun setPosition(position: Int) {
        // Stored 1-based for logging, e.g. adapter position 0 is logged as 1.
        mPosition = position + 1
    }

    private var positionPage: String? = null

    fun setPositionPage(page: String?) {
        positionPage = page
    }

    override fun findViews() {
        mInfo = itemView?.findViewById(R.id.text_info)
        mName = itemView?.findViewById(R.id.text_name)
        mAlbumPic = itemView?.findViewById(R.id.img_album)
        // Gives every album row the same id, so a shared click listener can tell album rows apart
        // by id.
        itemView?.id = R.id.view_item
    }

    override fun bindViews(includeAlbumVO: IncludeAlbumVO) {
        mAlbum = includeAlbumVO
        val imgURL = mAlbum?.attributes?.imagePath
        ImageLoaderHelper.getInstance().loadImage(context, imgURL,  R.drawable.place_holder_album, mAlbumPic as ImageView);//`圖片`
        val name = mAlbum?.attributes?.title
        mName?.text = name //`名字`

        mInfo?.text = mAlbum?.attributes?.summary
        // The album id goes in the tag, so the outer listener can identify the album from the
        // clicked view.
        itemView?.tag = mAlbum?.id
        itemView?.setOnClickListener(onPositionClickListener)
    }

    private val onPositionClickListener = View.OnClickListener {
        // If setPosition was never called, the position is logged as the text "null".
        LogService.getInstance().clickAlbum(mAlbum?.id.toString(), mAlbum?.attributes?.title, positionPage, mPosition.toString(), null, null)
        mOnClickListener?.onClick(it)
    }
}
