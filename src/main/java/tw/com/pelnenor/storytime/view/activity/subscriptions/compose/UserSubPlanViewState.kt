package tw.com.pelnenor.storytime.view.activity.subscriptions.compose

/**
 * State holder for displaying a user subscription plan.
 *
 * @property id plan id.
 * @property titleText display name of this plan.
 * @property tagText nullable tag text for this plan.
 * @property priceText price text.
 * @property isSelected is plan selected by user.
 * @property description nullable description for this plan.
 * @property priceDescription nullable description of the price.
 */
data class UserSubPlanViewState(
    val id: String,
    val titleText: String,
    val tagText: String?,
    val priceText: String,
    val isSelected: Boolean,
    val description: String?,
    val priceDescription: String? = null
)
