/*
 * Attaches a JSON key name to a property or field.
 */
package com.minevel.common.json

@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class JsonName(val name: String)
