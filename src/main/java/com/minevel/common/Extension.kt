/*
 * Joins elements into a caller's builder and classifies reflected types.
 */
package com.minevel.common

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.collections.joinTo

fun <T> Iterable<T>.joinToStringBuilder(
    stringBuilder: StringBuilder,
    separator: CharSequence = ", ",
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    limit: Int = -1,
    truncated: CharSequence = "...",
    callback: ((T) -> Unit)? = null
) = joinTo(stringBuilder, separator, prefix, postfix, limit, truncated) {
    // With a callback, each element appends an empty string, so joinTo itself writes only the
    // separators, prefix and postfix around whatever the callback does.
    if (callback == null) {
        it.toString()
    } else {
        callback(it)
        ""
    }
}

@Suppress("UNCHECKED_CAST")
fun Type.asJavaClass(): Class<Any> = when (this) {
    is Class<*> -> this
    is ParameterizedType -> rawType as? Class<*>
        ?: throw UnsupportedOperationException("Unknown type $this")
    else -> throw UnsupportedOperationException("Unknown type $this")
} as Class<Any>

/**
 * Boxed wrappers such as Integer also pass, since their KClass maps to a primitive type.
 */
fun Type.isPrimitiveOrString(): Boolean =
    (this as? Class<*>)?.kotlin?.javaPrimitiveType != null || this == String::class.java
