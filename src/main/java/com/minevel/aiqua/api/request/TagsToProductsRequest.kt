package com.minevel.aiqua.api.request

/** Products carrying the tags, page [requestedPage] (from 0); [seed] >= 0 fixes the order between pages. */
class TagsToProductsRequest @JvmOverloads constructor(
    val tags: ArrayList<String>,
    numOfReturn: Int = 10,
    val requestedPage: Int = 0,
    val seed: Int = -1,
) : Request(numOfReturn)
