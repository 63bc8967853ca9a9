package com.minevel.aiqua.api.request

/** Tags related to a product. */
class ProductToTagsRequest @JvmOverloads constructor(val productId: String, numOfReturn: Int = 10) : Request(numOfReturn)
