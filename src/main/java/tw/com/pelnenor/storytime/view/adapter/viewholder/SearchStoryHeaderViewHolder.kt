/*
 * Header row of the story results. It only looks up its title layout, and bindViews ignores the
 * Bundle, so nothing changes from one bind to the next.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.os.Bundle
import android.view.View
import tw.com.pelnenor.storytime.R

class SearchStoryHeaderViewHolder(itemView: View): BaseAdapterViewHolder<Bundle>(itemView){

    private var viewHeader: View? = null

    init {
        findViews()
    }

    override fun findViews() {
        viewHeader = itemView.findViewById(R.id.view_title_layout)
    }

    override fun bindViews(bundle: Bundle) {

    }
}
