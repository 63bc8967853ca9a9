/*
 * Lists KidVO entries as rows from item_family_child, each bound by a FamilyChildItemViewHolder
 * that receives the shared click listener.
 */
package tw.com.pelnenor.storytime.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.KidVO
import tw.com.pelnenor.storytime.view.adapter.viewholder.BaseAdapterViewHolder
import tw.com.pelnenor.storytime.view.adapter.viewholder.FamilyChildItemViewHolder

class FamilyChildItemAdapter(listener: View.OnClickListener) : BaseRecyclerViewAdapter<KidVO, BaseAdapterViewHolder<KidVO>>(listener) {
    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FamilyChildItemViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_family_child, parent, false)
        val itemViewHolder: FamilyChildItemViewHolder = FamilyChildItemViewHolder(view, onClickListener)
        return itemViewHolder
    }

    /**
     * The holder is typed as BaseAdapterViewHolder, so binding goes through its generic bindViews
     * with the KidVO that getData returns for this position.
     */
    override fun onBindViewHolder(holder: BaseAdapterViewHolder<KidVO>, position: Int) {
        holder.bindViews(getData(position))
    }
}
