package com.minevel.aiqua.api.request

/** Tags related to a tag. */
class TagToTagsRequest @JvmOverloads constructor(val tagName: String, numOfReturn: Int = 10) : Request(numOfReturn)
