/*
 * Rebuilds objects from JSON text by reflection. fromJsonValue dispatches on the target type: a
 * serializer for the type or a companion fromString comes first, then JSON objects and arrays pass
 * through, enums match by case-insensitive name, collections and maps convert item by item, and
 * anything else goes to newInstance. newInstance matches a constructor to the leading mapped
 * fields, fills gaps with Kotlin defaults or zeros, and sets the remaining fields directly.
 */
package com.minevel.common.json.deserialization

import com.minevel.common.MinevelException
import com.minevel.common.asJavaClass
import com.minevel.common.json.DeserializeInterface
import com.minevel.common.json.customSerializer
import com.minevel.common.json.fromStringFactory
import com.minevel.common.json.jsonFields
import com.minevel.common.json.jsonNames
import com.minevel.common.json.serializerForType
import java.io.Reader
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import kotlin.reflect.KClass
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Reads an object of [kClass] from JSON: each field from its JSON name (see jsonNames), through the
 * primary constructor (Kotlin defaults kept for keys that are absent) when there is one.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> deserialize(reader: Reader, kClass: KClass<T>): T =
    fromJsonValue(JSONTokener(reader.readText()).nextValue(), kClass.java) as T

inline fun <reified T : Any> deserialize(reader: Reader): T = deserialize(reader, T::class)

inline fun <reified T : Any> String.deserialize(): T = deserialize(reader(), T::class)

private const val MARKER = "kotlin.jvm.internal.DefaultConstructorMarker"

internal fun fromJsonValue(json: Any?, type: Type): Any? {
    if (json == null || json == JSONObject.NULL) return null
    val cls = type.asJavaClass()
    type.serializerForType()?.let { return it.fromJsonValue(json) }
    cls.fromStringFactory()?.let { (companion, method) -> return method.invoke(companion, json.toString()) }
    return when {
        // A JSON object or array is returned as is when the class accepts it, and any value is
        // returned as is when the target is Any; other values fall through.
        cls.isInstance(json) && (json is JSONObject || json is JSONArray || cls == Any::class.java) -> json
        cls.isEnum -> cls.enumConstants.firstOrNull { (it as Enum<*>).name.equals(json.toString(), true) }
            ?: throw MinevelException("No ${cls.simpleName} named $json")
        Collection::class.java.isAssignableFrom(cls) -> {
            val array = json as? JSONArray ?: throw MinevelException("Expected array, was: $json")
            // Items use the declared generic argument; a raw collection type keeps items as plain
            // JSON values.
            val items = (0 until array.length()).map { fromJsonValue(array.opt(it), type.typeArgument(0)) }
            // Sets keep JSON order but drop duplicate items; every other collection becomes an
            // ArrayList.
            if (Set::class.java.isAssignableFrom(cls)) LinkedHashSet(items) else ArrayList(items)
        }
        Map::class.java.isAssignableFrom(cls) -> {
            val obj = json as? JSONObject ?: throw MinevelException("Expected object, was: $json")
            obj.keys().asSequence().associateWithTo(LinkedHashMap()) { fromJsonValue(obj.opt(it), type.typeArgument(1)) }
        }
        else -> newInstance(cls, json as? JSONObject ?: throw MinevelException("Expected object, was: $json"))
    }
}

private fun Type.typeArgument(index: Int): Type {
    val argument = (this as? ParameterizedType)?.actualTypeArguments?.getOrNull(index) ?: return Any::class.java
    return if (argument is WildcardType) argument.upperBounds[0] else argument
}

private fun Field.valueFrom(json: JSONObject): Any? {
    // The first JSON name present with a non-null value wins, so a field pageType tries page_type
    // before pageType.
    val value = jsonNames().firstOrNull { json.has(it) && !json.isNull(it) }?.let { json.get(it) } ?: return null
    customSerializer()?.let { return it.fromJsonValue(value) }
    val target = getAnnotation(DeserializeInterface::class.java)?.targetClass?.java ?: genericType
    return fromJsonValue(value, target)
}

private fun newInstance(cls: Class<*>, json: JSONObject): Any {
    val fields = cls.jsonFields()
    val values = fields.map { it.valueFrom(json) }
    fun matches(types: List<Class<*>>) = types.size <= fields.size && types.indices.all { types[it] == fields[it].type }
    // Kotlin's constructor for default arguments: (parameters..., Int masks..., DefaultConstructorMarker)
    val withDefaults = cls.declaredConstructors.filter { it.parameterTypes.lastOrNull()?.name == MARKER }
        .mapNotNull { ctor ->
            val n = ctor.parameterCount
            // Recovers the real parameter count: n parameters hold size values, one Int mask per
            // 32 values and the marker. For n = 5 only size 3 fits, since 3 + 1 + 1 = 5; 35 values
            // need two masks, so n = 38.
            val size = (n - 2 downTo 0).firstOrNull { it + (it + 31) / 32 + 1 == n } ?: return@mapNotNull null
            val types = ctor.parameterTypes.toList()
            // Among constructors whose masks are Int and whose leading types match the fields, the
            // one with the most values is taken.
            if (types.subList(size, n - 1).all { it == Int::class.javaPrimitiveType } && matches(types.take(size))) ctor to size else null
        }.maxByOrNull { it.second }
    val instance: Any
    val size: Int
    if (withDefaults != null) {
        val (ctor, count) = withDefaults
        val masks = IntArray((count + 31) / 32)
        val args = (0 until count).map { i ->
            values[i] ?: zeroOf(ctor.parameterTypes[i]).also { masks[i / 32] = masks[i / 32] or (1 shl (i % 32)) }
        }
        instance = ctor.construct(args + masks.toList() + listOf(null))
        size = count
    } else {
        val ctor = cls.declaredConstructors.filter { it.parameterTypes.lastOrNull()?.name != MARKER && matches(it.parameterTypes.toList()) }
            .maxByOrNull { it.parameterCount } ?: throw MinevelException("No constructor of ${cls.name} for its fields")
        size = ctor.parameterCount
        instance = ctor.construct((0 until size).map { values[it] ?: zeroOf(ctor.parameterTypes[it]) })
    }
    // Fields past the constructor's parameters are set only when the JSON gave a value, so their
    // initializers otherwise stay.
    for (i in size until fields.size) values[i]?.let { fields[i].set(instance, it) }
    return instance
}

private fun Constructor<*>.construct(args: List<Any?>): Any {
    isAccessible = true
    return newInstance(*args.toTypedArray())
}

/**
 * Primitive parameters cannot take null, so absent ones get their zero; object types get null.
 */
private fun zeroOf(type: Class<*>): Any? = when (type) {
    Int::class.javaPrimitiveType -> 0
    Long::class.javaPrimitiveType -> 0L
    Float::class.javaPrimitiveType -> 0f
    Double::class.javaPrimitiveType -> 0.0
    Boolean::class.javaPrimitiveType -> false
    Short::class.javaPrimitiveType -> 0.toShort()
    Byte::class.javaPrimitiveType -> 0.toByte()
    Char::class.javaPrimitiveType -> '\u0000'
    else -> null
}
