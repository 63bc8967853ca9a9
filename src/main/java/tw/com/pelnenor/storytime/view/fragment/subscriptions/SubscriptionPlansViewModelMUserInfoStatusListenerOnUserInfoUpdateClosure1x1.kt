/*
 * When a subscribe is pending, this state callback logs cart and checkout events for the selected
 * plan, then either subscribes directly or asks for Play Store billing.
 */
package tw.com.pelnenor.storytime.view.fragment.subscriptions

internal class SubscriptionPlansViewModelMUserInfoStatusListenerOnUserInfoUpdateClosure1x1(
    private val model: SubscriptionPlansViewModel
) : (SubscriptionState) -> Unit {

    override fun invoke(state: SubscriptionState) {
        if (model.isNeedSubscribe) {
            // The flag is cleared first, so a later callback does not start a second checkout.
            model.isNeedSubscribe = false
            // product is null when plans are missing or none matches selectedPlanId; then billing
            // is requested.
            val product = state.retainPlansResponse?.data?.find { it.productId == state.selectedPlanId }
            model.mLogService.addToCart(product, state.trackingReferral)
            model.mLogService.beginCheckout(product, state.trackingReferral)
            // plan code 4 is subscribed directly, without Play Store billing
            if (product?.planCode == 4) {
                model.createSubscribe(null)
            } else {
                model.sendPlayStoreBillingRequest()
            }
        }
    }
}
