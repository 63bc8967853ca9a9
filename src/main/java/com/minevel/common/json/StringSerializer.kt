/*
 * Converts JSON values to and from String; null passes through, and any other type throws rather
 * than being stringified.
 */
package com.minevel.common.json

import com.minevel.common.MinevelException

object StringSerializer : ValueSerializer<String> {
  override fun fromJsonValue(jsonValue: Any?): String? {
    if (jsonValue == null) return null
    if (jsonValue !is String) throw MinevelException("Expected string, was: $jsonValue")
    return jsonValue
  }

  override fun toJsonValue(value: String?): String? = value
}
