/*
 * Shows one subscription plan with its title, optional tag, formatted price and a check mark.
 * isSelect must be called before bindViews, which applies it to both the check icon and the item's
 * selected state.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.PlanVO
import tw.com.pelnenor.storytime.util.UiUtil

class UserSUBPlanItemViewHolder(itemView: View, private val mOnClickListener: View.OnClickListener?): BaseAdapterViewHolder<PlanVO>(itemView){

    private var textTitle: TextView? = null
    private var textTag: TextView? = null
    private var textPrice: TextView? = null
    private var imgCheck: ImageView? = null

    private var isSelect: Boolean = false

    init {
        findViews()
    }

    fun isSelect(isViewSelect: Boolean){
        isSelect = isViewSelect
    }

    override fun findViews() {
        textTitle = itemView.findViewById(R.id.text_plan_title)
        textTag = itemView.findViewById(R.id.text_tag)
        imgCheck = itemView.findViewById(R.id.img_check)
        textPrice = itemView.findViewById(R.id.text_cost)

        // Auto-size limits are set once here, not on every bind.
        UiUtil.autoSizing(context, textTitle, R.array.auto_size_max_17)
        UiUtil.autoSizing(context, textTag, R.array.auto_size_max_14)
        UiUtil.autoSizing(context, textPrice, R.array.auto_size_max_20)

        // Each plan item gets this fixed id, and the clicked view carries it to the listener.
        itemView.id = R.id.view_plan_item
    }

    override fun bindViews(data: PlanVO){
        // An empty title leaves the text untouched, so a recycled row keeps its previous title.
        if(!data.title.isNullOrEmpty()) textTitle?.text = data.title

        if(!data.tag.isNullOrEmpty()) {
            textTag?.text = data.tag
            textTag?.visibility = View.VISIBLE
        }else {
            textTag?.visibility = View.GONE
        }

        // price must be non-null, or the !! throws.
        textPrice?.text = UiUtil.getFormattedCurrency(data.price!!.toDouble())

        if(isSelect) {
            imgCheck?.visibility = View.VISIBLE
        }else {
            imgCheck?.visibility = View.GONE
        }

        itemView?.isSelected = isSelect

        // The whole PlanVO is stored as the tag, so the listener receives the tapped plan.
        itemView?.tag = data
        itemView?.setOnClickListener(mOnClickListener)
    }
}
