package com.minevel.aiqua.api.request

/** The most popular tags. */
class PopularTagsRequest @JvmOverloads constructor(numOfReturn: Int = 10) : Request(numOfReturn)
