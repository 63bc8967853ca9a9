/*
 * Carries a page of products with scenario, model and paging metadata; hasNextPage is mutable,
 * starts false and sits outside the constructor.
 */
package com.minevel.aiqua.api.model

class ProductsResponse constructor(
    val items: List<Product> = listOf(),
    val message: String = "",
    val scenarioId: String = "",
    val modelId: String = "",
    val recId: String = "",
    val expType: String = "normal",
    val totalItem: Int = 0,
    val perPage: Int = 0,
    val pageNum: Int = 0
) {
    var hasNextPage: Boolean = false
}
