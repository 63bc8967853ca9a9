/*
 * Attaches a target class to a property or field at runtime.
 */
package com.minevel.common.json

import kotlin.reflect.KClass

@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class DeserializeInterface(val targetClass: KClass<out Any>)
