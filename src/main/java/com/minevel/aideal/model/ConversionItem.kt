/*
 * Describes one line item of a conversion, created only through the nested Builder, whose chained
 * setters collect values that build passes on.
 */
package com.minevel.aideal.model

class ConversionItem private constructor(
    val id: String? = null,
    val name: String? = null,
    val url: String? = null,
    val price: Double? = null,
    val quantity: Int? = null
) {
    /**
     * The builder requires an id even though the item's id property is nullable.
     */
    data class Builder(private val id: String) {
        private var name: String? = null
        private var url: String? = null
        private var price: Double? = null
        private var quantity: Int? = null

        fun name(name: String?) = apply { this.name = name }
        fun url(url: String?) = apply { this.url = url }
        fun price(price: Double?) = apply { this.price = price }
        fun quantity(quantity: Int?) = apply { this.quantity = quantity }
        fun build(): ConversionItem {
            return ConversionItem(id, name, url, price, quantity)
        }
    }
}
