package com.minevel.common.json

/**
 * annotation to denote that this field should not be serialized
 */
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class JsonExclude
