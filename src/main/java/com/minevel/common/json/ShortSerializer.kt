/*
 * Reads any JSON number as Short, so 70000 wraps to 4464.
 */
package com.minevel.common.json

object ShortSerializer : ValueSerializer<Short> {
  override fun fromJsonValue(jsonValue: Any?): Short? =
          jsonValue?.expectNumber()?.toShort()

  override fun toJsonValue(value: Short?): Short? = value
}
