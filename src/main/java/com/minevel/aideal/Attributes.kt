package com.minevel.aideal

import com.minevel.common.MinevelLogger

/**
 * The object that defines properties of the user's scope.
 *
 * @property[pageType] the corresponding [PageType] of the current page.
 * @property[pageTypes] multiple pageTypes (use only when the URL cannot distinguish all [PageType]s)
 * @property[itemPrice] the price of current user's goods.
 * @property[cartPrice] the price of the shopping cart.
 * @property[loggedIn] the user's login status
 */
class Attributes
private constructor(
    val pageType: PageType?,
    val pageTypes: ArrayList<PageType>?,
    val loggedIn: Boolean?,
    val itemPrice: Float?,
    val cartPrice: Float?
) {
    /**
     * use builder to construct [Attributes] using pageType, loggedIn, itemPrice, cartPrice object.
     */
    class Builder {
        private var pageType: PageType? = null
        private var pageTypes: ArrayList<PageType>? = null
        private var loggedIn: Boolean? = null
        private var itemPrice: Float? = null
        private var cartPrice: Float? = null

        /**
         * [Builder.pageType] should set the corresponding [PageType] of the current page.
         */
        fun pageType(type: PageType?): Builder {
            this.pageType = type
            checkIfPageTypeAndPageTypesSetSimultaneously()
            return this
        }

        /**
         * [Builder.pageTypes] should set multiple pageTypes (use only when the URL cannot distinguish all [PageType]s).
         */
        fun pageTypes(types: ArrayList<PageType>?): Builder {
            pageTypes = types
            checkIfPageTypeAndPageTypesSetSimultaneously()
            return this
        }

        /**
         * use [Builder.loggedIn] to set the user's login status.
         *
         * @param[isLogIn] User login status
         */
        fun loggedIn(isLogIn: Boolean?): Builder {
            loggedIn = isLogIn
            return this
        }

        /**
         * use [Builder.itemPrice] to set the price of current user's goods.
         *
         * @param[price] user's item price
         */
        fun itemPrice(price: Float?): Builder {
            itemPrice = price
            return this
        }

        /**
         * use [Builder.cartPrice] to set the price of the shopping cart.
         *
         * @param[price] user's cart price
         */
        fun cartPrice(price: Float?): Builder {
            cartPrice = price
            return this
        }

        /**
         * set aiDeal Attributes object.
         */
        fun build(): Attributes {
            return Attributes(pageType, pageTypes, loggedIn, itemPrice, cartPrice)
        }

        private fun checkIfPageTypeAndPageTypesSetSimultaneously() {
            if (pageType != null && pageTypes != null && !pageTypes!!.isEmpty()) {
                MinevelLogger.Loggers.w("pageTypes and pageType cannot be set to AiDeal.Attributes at the same time")
            }
        }
    }
}
