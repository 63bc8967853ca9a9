package com.minevel.common.json

import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier

/** Fields mapped to JSON: instance fields in declaration order, without compiler-made or excluded ones. */
internal fun Class<*>.jsonFields(): List<Field> =
    declaredFields.filter {
        !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) && !it.isSynthetic &&
            '$' !in it.name && !it.isAnnotationPresent(JsonExclude::class.java)
    }.onEach { it.isAccessible = true }

/** JSON keys of a field: its [JsonField]/[JsonName] names, else its name in snake case and as written. */
internal fun Field.jsonNames(): List<String> {
    getAnnotation(JsonField::class.java)?.name?.takeIf { it.isNotEmpty() }?.let { return it.toList() }
    getAnnotation(JsonName::class.java)?.let { return listOf(it.name) }
    return listOf(name.replace(Regex("([a-z0-9])([A-Z])"), "$1_$2").lowercase(), name).distinct()
}

@Suppress("UNCHECKED_CAST")
internal fun Field.customSerializer(): ValueSerializer<Any>? =
    getAnnotation(CustomSerializer::class.java)?.serializerClass?.java?.let { cls ->
        (cls.declaredFields.firstOrNull { it.name == "INSTANCE" && Modifier.isStatic(it.modifiers) }
            ?.apply { isAccessible = true }?.get(null)
            ?: cls.getDeclaredConstructor().apply { isAccessible = true }.newInstance()) as ValueSerializer<Any>
    }

/** The companion's `fromString(String)` of types kept in JSON as their string form (e.g. PageType). */
internal fun Class<*>.fromStringFactory(): Pair<Any, Method>? {
    val companion = declaredFields.firstOrNull { it.name == "Companion" && Modifier.isStatic(it.modifiers) }
        ?.apply { isAccessible = true }?.get(null) ?: return null
    val method = companion.javaClass.declaredMethods.firstOrNull {
        it.name == "fromString" && it.parameterTypes.contentEquals(arrayOf(String::class.java))
    } ?: return null
    method.isAccessible = true
    return companion to method
}
