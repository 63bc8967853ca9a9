package com.minevel.common.json

/**
 * JSON key(s) of a field: the first name is written, any of them is read.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonField(vararg val name: String)
