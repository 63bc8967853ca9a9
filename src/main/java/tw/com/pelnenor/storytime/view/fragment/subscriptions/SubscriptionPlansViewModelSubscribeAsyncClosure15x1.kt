/*
 * State reducer that merges the plan response, the billing product details and the selected id
 * into plan view states and a loading flag.
 */
package tw.com.pelnenor.storytime.view.fragment.subscriptions

import tw.com.pelnenor.storytime.view.activity.subscriptions.compose.UserSubPlanViewState

import com.android.billingclient.api.ProductDetails
import tw.com.pelnenor.storytime.model.response.PlanResponse

internal class SubscriptionPlansViewModelSubscribeAsyncClosure15x1(
    private val response: PlanResponse?,
    private val iabProductDetail: List<ProductDetails>?,
    private val selectedPlanId: String?
) : Function1<SubscriptionState, SubscriptionState> {
    override fun invoke(state: SubscriptionState): SubscriptionState {
        // A null response or null data leaves plansViewState null; each plan's price is the first
        // pricing phase of the first offer of the product with the same id, or empty if any step
        // is missing.
        val planViewStateList = response?.data?.map { vo ->
            UserSubPlanViewState(
                id = vo.productId.orEmpty(),
                titleText = (vo.title ?: "").orEmpty(),
                tagText = vo.tag,
                priceText = iabProductDetail?.firstOrNull { productDetail ->
                    productDetail.productId == vo.productId
                }?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice.orEmpty(),
                isSelected = vo.productId == selectedPlanId,
                description = vo.description
            )
        }
        // Loading stays true until all three inputs are non-null, even when a list was already
        // built.
        return state.copy(
            isLoading = response == null || iabProductDetail == null || selectedPlanId == null,
            plansViewState = planViewStateList
        )
    }
}
