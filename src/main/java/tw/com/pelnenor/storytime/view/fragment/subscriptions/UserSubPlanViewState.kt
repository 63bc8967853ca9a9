/*
 * Display-ready text for one plan row, with an optional tag and a selection flag.
 */
package tw.com.pelnenor.storytime.view.fragment.subscriptions

data class UserSubPlanViewState(
    val id: String,
    val titleText: String,
    val tagText: String?,
    val priceText: String,
    val isSelected: Boolean)
