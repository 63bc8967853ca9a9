// Stand-in for the Salesforce Marketing Cloud SDK's analytics (com.salesforce.marketingcloud
// .analytics, not served by any registry here): the Predictive Intelligence calls the app makes,
// kept in memory instead of being sent.
package com.salesforce.marketingcloud.analytics

data class PiCartItem(val item: String, val quantity: Int, val price: Double, val uniqueId: String)

data class PiCart(val cartItems: List<PiCartItem>)

data class PiOrder(val cart: PiCart, val orderNumber: String, val shipping: Double, val discount: Double)

data class PiPageView(val url: String, val title: String, val item: String?)

class AnalyticsManager {
    var piIdentifier: String? = null
    val pageViews = mutableListOf<PiPageView>()
    var cart: PiCart? = null
        private set
    val orders = mutableListOf<PiOrder>()

    @JvmOverloads
    fun trackPageView(url: String, title: String, item: String? = null) {
        pageViews += PiPageView(url, title, item)
    }

    fun trackCartContents(cart: PiCart) {
        this.cart = cart
    }

    fun trackCartConversion(order: PiOrder) {
        orders += order
        cart = null
    }
}
