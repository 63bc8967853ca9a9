/*
 * Reads the whole stream as text in the platform default charset and parses it as one JSON object;
 * read errors and invalid JSON both become IOException.
 */
package com.minevel.common

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import org.json.JSONObject

class JSONResponseParser : ResponseParser<JSONObject> {
    @Throws(IOException::class)
    override fun parse(inputStream: InputStream): JSONObject =
        try {
            val reader = BufferedReader(InputStreamReader(inputStream))
            JSONObject(reader.readText())
        } catch (e: Exception) {
            throw IOException("Response cannot be parsed to JSON", e)
        }
}
