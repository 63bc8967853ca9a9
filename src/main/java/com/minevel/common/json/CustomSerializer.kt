/*
 * Attaches a ValueSerializer class to a property or field at runtime.
 */
package com.minevel.common.json

import kotlin.reflect.KClass

@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class CustomSerializer(val serializerClass: KClass<out ValueSerializer<*>>)
