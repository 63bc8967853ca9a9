package com.minevel.common.json

/**
 * Custom serializer for a specific value type
 */
interface ValueSerializer<T> {
  fun fromJsonValue(jsonValue: Any?): T?
  fun toJsonValue(value: T?): Any?
}
