/*
 * Shows one search-history string and sends clicks on the row and on its delete icon to the same
 * listener.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import tw.com.pelnenor.storytime.R

class SearchHistoryItemViewHolder(itemView: View, private val mOnClickListener: View.OnClickListener?): BaseAdapterViewHolder<String>(itemView){

    private var mView : View? = null
    private var mTitle: TextView? = null
    private var mImgDelete: ImageView? = null

    init {
        findViews()
    }

    override fun findViews() {
        mTitle = itemView.findViewById(R.id.text_history)
        mImgDelete = itemView.findViewById(R.id.img_delete)
        mView = itemView.findViewById(R.id.view_main)
        mView?.setOnClickListener(mOnClickListener)
        mImgDelete?.setOnClickListener(mOnClickListener)
    }

    override fun bindViews(data: String){
        mTitle?.text = data
        // Both clickable views carry the history text as their tag, so the shared listener can
        // read which entry was tapped.
        mView?.tag = data
        mImgDelete?.tag = data
    }
}
