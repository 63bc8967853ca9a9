/*
 * Reads any JSON number as Double; non-numbers throw, null stays null.
 */
package com.minevel.common.json

object DoubleSerializer : ValueSerializer<Double> {
  override fun fromJsonValue(jsonValue: Any?): Double? =
          jsonValue?.expectNumber()?.toDouble()

  override fun toJsonValue(value: Double?): Double? = value
}
