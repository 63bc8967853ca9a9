/*
 * Reads any JSON number as Float, possibly losing precision; null stays null.
 */
package com.minevel.common.json

object FloatSerializer : ValueSerializer<Float> {
  override fun fromJsonValue(jsonValue: Any?): Float? =
          jsonValue?.expectNumber()?.toFloat()

  override fun toJsonValue(value: Float?): Float? = value
}
