/*
 * Binds one child (KidVO) into a family list row: the name, a gender icon chosen from the numeric
 * gender, and clicks on the delete and gender icons. Views are looked up once at construction
 * through findViews, and bindViews refreshes them for each item. Both icons share the listener
 * passed in, and each icon's tag carries the bound KidVO, so the listener can tell which child was
 * clicked.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.KidVO
import tw.com.pelnenor.storytime.util.helper.ImageLoaderHelper

class FamilyChildItemViewHolder(itemView: View,
                                private val mOnClickListener: View.OnClickListener?
) : BaseAdapterViewHolder<KidVO>(itemView) {

    private var textName: TextView? = null
    private var imgGender: ImageView? = null
    private var imgDelete: ImageView? = null

    init {
        findViews()
    }

    override fun findViews() {
        textName = itemView.findViewById(R.id.text_name)
        imgGender = itemView.findViewById(R.id.img_gender)
        imgDelete = itemView.findViewById(R.id.img_delete)
    }

    override fun bindViews(data: KidVO) {
        textName?.text = data.name

        val gender = data.gender
        val genderImage = imgGender
        // A gender of 1 loads the boy icon and 2 loads the girl icon. Any other value loads
        // nothing into the gender view.
        if (gender == 1 && genderImage != null) {
            ImageLoaderHelper.getInstance().loadImageWithDrawable(context, R.drawable.icon_boy, genderImage)
        } else if (gender == 2 && genderImage != null) {
            ImageLoaderHelper.getInstance().loadImageWithDrawable(context, R.drawable.icon_girl, genderImage)
        }

        imgDelete?.tag = data
        imgDelete?.setOnClickListener(mOnClickListener)

        imgGender?.tag = data
        imgGender?.setOnClickListener(mOnClickListener)
    }

}
