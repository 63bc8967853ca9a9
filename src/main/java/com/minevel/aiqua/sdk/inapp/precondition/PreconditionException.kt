/*
 * Error for invalid precondition data, with a message or wrapped cause.
 */
package com.minevel.aiqua.sdk.inapp.precondition

class PreconditionException : Exception {
    constructor(msg: String): super(msg)
    constructor(t: Throwable): super(t)
}
