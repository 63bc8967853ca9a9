/*
 * Returns a callback that passes a clicked IncludeStoriesVO to the view model's
 * onLocalHistoryItemClick.
 */
package tw.com.pelnenor.storytime.view.fragment.home

import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO

fun onLocalHistoryItemClickAction(viewModel: HomeViewModel): (IncludeStoriesVO) -> Unit {
    return viewModel::onLocalHistoryItemClick
}
