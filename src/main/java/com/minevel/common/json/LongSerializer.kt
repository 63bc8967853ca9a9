/*
 * Reads any JSON number as Long; values are written back unchanged.
 */
package com.minevel.common.json

object LongSerializer : ValueSerializer<Long> {
  override fun fromJsonValue(jsonValue: Any?): Long? =
          jsonValue?.expectNumber()?.toLong()

  override fun toJsonValue(value: Long?): Long? = value
}
