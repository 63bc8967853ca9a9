/*
 * Placeholder row for an empty home list; it finds no views, and binding a Bundle changes nothing.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.os.Bundle
import android.view.View

class HomeEmptyViewHolder(itemView: View,
                          private val mOnClickListener: View.OnClickListener?
) : BaseAdapterViewHolder<Bundle>(itemView) {

    init {
        findViews()
    }

    override fun findViews() {
    }

    override fun bindViews(bundle: Bundle) {
    }
}
