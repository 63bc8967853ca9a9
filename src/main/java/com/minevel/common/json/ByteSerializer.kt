/*
 * Reads any JSON number as Byte via toByte, so 300 becomes 44.
 */
package com.minevel.common.json

object ByteSerializer : ValueSerializer<Byte> {
  override fun fromJsonValue(jsonValue: Any?): Byte? =
          jsonValue?.expectNumber()?.toByte()

  override fun toJsonValue(value: Byte?): Byte? = value
}
