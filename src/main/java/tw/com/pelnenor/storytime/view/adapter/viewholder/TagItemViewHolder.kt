/*
 * Shows one tag, with a check mark and bold text when it is selected. setIsSelect must be called
 * before bindViews, which applies that state and installs a click listener that flips the view's
 * selected flag and then passes the click on.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.response.TagsResponse

class TagItemViewHolder(itemView: View, private val mOnClickListener: View.OnClickListener?) : BaseAdapterViewHolder<TagsResponse.Tag>(itemView){

    private var textView: TextView? = null
    private var imgCheck: ImageView? = null
    private var clickListener: View.OnClickListener? = null
    private var mIsSelect = false

    init {
        findViews()
        // Toggles the item's selected state before forwarding the click
        clickListener = object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The flip lives only on the view and does not change mIsSelect. The next
                // bindViews therefore sets isSelected back from mIsSelect.
                if (v?.isSelected == true){
                    v?.isSelected = false
                }else{
                    v?.isSelected = true
                }
                mOnClickListener?.onClick(v)
            }
        }
    }

    fun setIsSelect(isSelect: Boolean){
        mIsSelect = isSelect
    }

    override fun findViews() {
        textView = itemView.findViewById(R.id.text_item)
        imgCheck = itemView.findViewById(R.id.img_check)
        // Every tag item gets this fixed id, and the forwarded view carries it.
        itemView.id = R.id.view_tag_item
    }

    override fun bindViews(data: TagsResponse.Tag){
        textView?.text = data.title

        if(mIsSelect){
            imgCheck?.visibility = View.VISIBLE
            itemView?.isSelected = true
            textView?.setTypeface(null, Typeface.BOLD)
        }else{
            imgCheck?.visibility = View.GONE
            itemView?.isSelected = false
            textView?.setTypeface(null, Typeface.NORMAL)
        }

        // The tag id is the only data that the click passes on.
        itemView?.tag = data?.id
        itemView?.setOnClickListener(clickListener)
    }
}
