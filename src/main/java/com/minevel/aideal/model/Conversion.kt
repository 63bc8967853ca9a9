/*
 * Holds one conversion record, which can only be created through the nested Builder because the
 * constructor is private; callers chain setters that each return the same builder, then call build
 * to pass the collected values into a new Conversion.
 */
package com.minevel.aideal.model

class Conversion private constructor(
    val id: String,
    val name: String? = null,
    val couponCodes: ArrayList<String>? = null,
    val totalQuantity: Int? = null,
    val totalPrice: Double? = null,
    val items: ArrayList<ConversionItem>? = null,
    val currency: String? = null
) {
    /**
     * Only id is in the primary constructor, so equals, hashCode and copy consider id alone, and a
     * copy starts with every other field unset.
     */
    data class Builder(private val id: String) {
        private var name: String? = null
        private var couponCodes: ArrayList<String>? = null
        private var totalQuantity: Int? = null
        private var totalPrice: Double? = null
        private var items: ArrayList<ConversionItem>? = null
        private var currency: String? = null

        fun name(name: String?) = apply { this.name = name }
        fun couponCodes(couponCodes: ArrayList<String>?) = apply { this.couponCodes = couponCodes }
        fun totalQuantity(totalQuantity: Int?) = apply { this.totalQuantity = totalQuantity }
        fun totalPrice(totalPrice: Double?) = apply { this.totalPrice = totalPrice }
        fun items(items: ArrayList<ConversionItem>?) = apply { this.items = items }
        /**
         * Stores the lowercase code from Currency.toString, so USD becomes "usd"; unlike the other
         * setters it accepts no null.
         */
        fun currency(currency: Currency) = apply { this.currency = currency.toString() }
        fun build(): Conversion {
            return Conversion(id, name, couponCodes, totalQuantity, totalPrice, items, currency)
        }
    }
}
