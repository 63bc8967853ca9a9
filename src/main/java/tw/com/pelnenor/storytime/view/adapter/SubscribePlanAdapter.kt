/*
 * Lists subscription plans in one of two card layouts, chosen by a mode flag rather than by item
 * type. One plan can be marked as selected. On each bind, the matching holder is told whether its
 * plan is that selection before it draws the plan.
 */
package tw.com.pelnenor.storytime.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.PlanVO
import tw.com.pelnenor.storytime.view.adapter.viewholder.BaseAdapterViewHolder
import tw.com.pelnenor.storytime.view.adapter.viewholder.OnBoardingPlanItemViewHolder
import tw.com.pelnenor.storytime.view.adapter.viewholder.UserSUBPlanItemViewHolder

class SubscribePlanAdapter(l: View.OnClickListener?) :
    BaseRecyclerViewAdapter<PlanVO, BaseAdapterViewHolder<PlanVO>>(l) {

    private var selectPlanVO: PlanVO? = null
    /**
     * getItemViewType is not overridden, so every row has the same view type. Set the mode before
     * any holders are created, because already-made holders keep their layout and can be reused.
     */
    private var itemLayoutType = ViewType.ON_BOARDING_PLAN
    fun setLayoutType(type: Int) {
        itemLayoutType = type
    }

    /**
     * The selection is stored without any change notice, so visible rows update only when they are
     * bound again.
     */
    fun setSelect(planVO: PlanVO?) {
        selectPlanVO = planVO
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdapterViewHolder<PlanVO> {
        val inflater = LayoutInflater.from(parent.context)
        // Any mode other than the two known values falls back to the onboarding layout.
        return when (itemLayoutType) {
            ViewType.MEMBER_SUB_PLAN -> {
                val view = inflater.inflate(R.layout.item_plan_card, parent, false)
                UserSUBPlanItemViewHolder(view, onClickListener)
            }
            ViewType.ON_BOARDING_PLAN -> {
                val view = inflater.inflate(R.layout.item_plan, parent, false)
                OnBoardingPlanItemViewHolder(view, onClickListener)
            }
            else -> {
                val view = inflater.inflate(R.layout.item_plan, parent, false)
                OnBoardingPlanItemViewHolder(view, onClickListener)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseAdapterViewHolder<PlanVO>, position: Int) {
        val data = getData(position)
        // The selected flag is set before bindViews, so the bind sees this row's state rather than
        // a recycled one.
        if (holder is OnBoardingPlanItemViewHolder) {
            holder.isSelect(checkIsSelect(data))
        } else if (holder is UserSUBPlanItemViewHolder) {
            holder.isSelect(checkIsSelect(data))
        }
        holder.bindViews(data)
    }

    /**
     * Plans are matched by planCode, not by identity. If the selection is "A" and this row is "A",
     * the result is true. A null selection or a null row gives false.
     */
    private fun checkIsSelect(currentPlan: PlanVO?): Boolean {
        if (selectPlanVO != null && currentPlan != null) {
            if (selectPlanVO!!.planCode == currentPlan.planCode) {
                return true
            }
        }
        return false
    }

    /**
     * Each id equals the position, so an id belongs to the slot rather than to the plan.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    object ViewType {
        const val MEMBER_SUB_PLAN = 2
        const val ON_BOARDING_PLAN = 1
    }


}
