/*
 * Renders one plan choice in an onboarding list from a PlanVO. The subtitle and description appear
 * only when they are non-empty. A promo plan puts its title in the highlight view and hides the
 * plain title, and other plans do the reverse. Selection does not come from the PlanVO: callers
 * set it with isSelect before bindViews, and that flag drives itemView.isSelected and the check
 * mark.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.PlanVO

class OnBoardingPlanItemViewHolder(
    itemView: View,
    private val mOnClickListener: View.OnClickListener?
) : BaseAdapterViewHolder<PlanVO>(itemView) {

    private var textSubtitle: TextView? = null
    private var textTitle: TextView? = null
    private var textTitleHighlight: TextView? = null
    private var textDescription: TextView? = null
    private var imgCheck: ImageView? = null
    /**
     * Holds the selection state between binds.
     */
    private var isSelect: Boolean = false

    init {
        findViews()
    }

    /**
     * Only stores the flag and does not touch any views, so it shows nothing until the next
     * bindViews.
     */
    fun isSelect(isViewSelect: Boolean) {
        isSelect = isViewSelect
    }

    override fun findViews() {
        textSubtitle = itemView.findViewById(R.id.text_subtitle)
        textTitle = itemView.findViewById(R.id.text_title)
        textTitleHighlight = itemView.findViewById(R.id.text_title_highlight)
        textDescription = itemView.findViewById(R.id.text_description)
        imgCheck = itemView.findViewById(R.id.img_check)

        // Every plan row gets the same id, so a shared click listener can recognise a plan row by
        // id and then read the tagged PlanVO.
        itemView.id = R.id.view_plan_item
    }

    override fun bindViews(data: PlanVO) {
        if (!TextUtils.isEmpty(data.subtitle)) {
            textSubtitle?.text = data.subtitle
            textSubtitle?.visibility = View.VISIBLE
        } else {
            textSubtitle?.visibility = View.GONE
        }

        if (data.isPromo) {
            textTitleHighlight?.text = data.title
            textTitleHighlight?.visibility = View.VISIBLE
            textTitle?.visibility = View.GONE
        } else {
            textTitle?.text = data.title
            textTitle?.visibility = View.VISIBLE
            textTitleHighlight?.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(data.description)) {
            textDescription?.text = data.description
            textDescription?.visibility = View.VISIBLE
        } else {
            textDescription?.visibility = View.GONE
        }

        // The flag keeps its last value, so a recycled holder still shows as selected until
        // isSelect(false) is called before it is bound again.
        if (isSelect) {
            itemView.isSelected = true
            imgCheck?.visibility = View.VISIBLE
        } else {
            itemView.isSelected = false
            imgCheck?.visibility = View.GONE
        }

        // The whole PlanVO is the tag, which lets the listener know which plan was tapped.
        itemView.tag = data
        itemView.setOnClickListener(mOnClickListener)
    }
}
