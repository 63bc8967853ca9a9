/*
 * Reads any JSON number as Int, so 2.9 truncates to 2.
 */
package com.minevel.common.json

object IntSerializer : ValueSerializer<Int> {
  override fun fromJsonValue(jsonValue: Any?): Int? =
          jsonValue?.expectNumber()?.toInt()

  override fun toJsonValue(value: Int?): Int? = value
}
