/*
 * Converts JSON values to and from Boolean, with null passing through unchanged in both
 * directions.
 */
package com.minevel.common.json

import com.minevel.common.MinevelException

object BooleanSerializer : ValueSerializer<Boolean> {
  override fun fromJsonValue(jsonValue: Any?): Boolean? {
    if (jsonValue == null) return null
    // A string such as "true" or a number is rejected here, not parsed.
    if (jsonValue !is Boolean) throw MinevelException("Expected boolean, was $jsonValue")
    return jsonValue
  }

  override fun toJsonValue(value: Boolean?): Boolean? = value
}
