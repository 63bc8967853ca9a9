package com.minevel.aideal

/**
 * Action is the enum to provide supported conversion types.
 *
 * It involves eCommerce related actions.
 */
enum class Action {
    /** Log this action to aiDeal if coupon redeemed is successful */
    DidRedeemCoupon,

    /** Log this action to aiDeal if add to cart operation is successful */
    DidAddToCart,
}
