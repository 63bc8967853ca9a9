/*
 * Fills an album notification row from a NewAlbumResponse through view binding rather than
 * findViewById. bindViews sets the title, start date, authors, age range and cover image. The row
 * is clickable only for published albums, and it is tagged with the album id for the click
 * listener.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.text.TextUtils
import android.view.View
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.databinding.ItemAlbumNotificationBinding
import tw.com.pelnenor.storytime.model.response.NewAlbumResponse
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.util.helper.ImageLoaderHelper

class NotificationAlbumItemViewHolder(
    private val itemBinding: ItemAlbumNotificationBinding,
    private val mOnClickListener: View.OnClickListener?
) : BaseAdapterViewHolder<NewAlbumResponse>(itemBinding.root) {

    @Deprecated("Replaced by viewBinding")
    override fun findViews() {
        // findViews by viewBinding
    }

    override fun bindViews(data: NewAlbumResponse) {
        itemBinding.textAlbumTitle.text = data.title
        // When beganAt is null the date text is left as it was, so a reused row keeps its previous
        // date.
        if (data.beganAt != null) {
            // The raw string is parsed with dateFormat1 and written back out with dateFormat3
            // before it is put into the create_date_title string.
            val date =
                UiUtil.StringToDate(data.beganAt, UiUtil.dateFormat1)
            val createDate = UiUtil.dateToString(date, UiUtil.dateFormat3)
            itemBinding.textAlbumCreateDate.text =
                context.getString(R.string.create_date_title, createDate)
        }

        itemBinding.textAlbumAuthor.text =
            context.getString(R.string.author_title, data.authors)
        // Both ages go into one format string, in minimum-then-maximum order.
        itemBinding.textAlbumAge.text = context.getString(
            R.string.age_title,
            data.minimumAge, data.maximumAge
        )

        // 載入圖片
        if (!TextUtils.isEmpty(data.imagePath)) {
            // An empty or null imagePath skips loading and leaves the image view as it was.
            val imageUrl = data.imagePath
            ImageLoaderHelper.getInstance().loadImage(
                context,
                imageUrl,
                R.drawable.place_holder_album,
                itemBinding.imgPic
            )
        }
        // Unpublished albums get a null listener, so taps on their rows do nothing, but the id tag
        // is still set.
        itemBinding.viewAlbum.setOnClickListener(
            if (data.isPublished) mOnClickListener else null
        )
        itemBinding.viewAlbum.tag = data.id
    }
}
