/*
 * Picks the built-in ValueSerializer for a reflected Java type, treating primitive and boxed forms
 * alike, and checks that a JSON value is a number.
 */
package com.minevel.common.json

import com.minevel.common.MinevelException
import com.minevel.common.isPrimitiveOrString
import java.lang.reflect.Type

fun serializerForBaseType(type: Type): ValueSerializer<*> {
  type.isPrimitiveOrString()
  // A type with no built-in serializer, such as a List, throws NullPointerException here.
  return type.serializerForType()!!
}

/**
 * Matches by equality, so both int and java.lang.Integer map to IntSerializer; every other type
 * returns null.
 */
fun Type.serializerForType(): ValueSerializer<*>? {
  return when {
    this == Byte::class.javaPrimitiveType ||
            this == Byte::class.javaObjectType ->     ByteSerializer
    this == Short::class.javaPrimitiveType ||
            this == Short::class.javaObjectType ->    ShortSerializer
    this == Int::class.javaPrimitiveType ||
            this == Int::class.javaObjectType ->      IntSerializer
    this == Long::class.javaPrimitiveType ||
            this == Long::class.javaObjectType->      LongSerializer
    this == Float::class.javaPrimitiveType ||
            this == Float::class.javaObjectType ->    FloatSerializer
    this == Double::class.javaPrimitiveType ||
            this == Double::class.javaObjectType ->   DoubleSerializer
    this == Boolean::class.javaPrimitiveType ||
            this == Boolean::class.javaObjectType ->  BooleanSerializer
    this == String::class.java ->                     StringSerializer
    else ->                                           null
  }
}

/**
 * Returns the receiver typed as Number and throws MinevelException otherwise, so the result is
 * never null.
 */
internal fun Any.expectNumber(): Number? {
  if (this !is Number) throw MinevelException("Expected number ,was: $this")
  return this
}
