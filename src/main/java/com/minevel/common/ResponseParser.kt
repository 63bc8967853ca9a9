/*
 * Turns a response body stream into a T; HTTPClient calls it before disconnecting.
 */
package com.minevel.common

import java.io.IOException
import java.io.InputStream

interface ResponseParser<T> {
    @Throws(IOException::class)
    fun parse(inputStream: InputStream): T
}
