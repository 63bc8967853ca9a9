package com.minevel.aiqua.api.request

/** A request to a recommendation scenario for [numOfReturn] items. */
abstract class Request(val numOfReturn: Int)
