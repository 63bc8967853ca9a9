package com.minevel.aiqua.api.request

/** Tags for a user. */
class UserToTagsRequest @JvmOverloads constructor(val userId: String, numOfReturn: Int = 10) : Request(numOfReturn)
