/*
 * Converts TemplateType to and from JSON through its type string.
 */
package com.minevel.aideal.model

import com.minevel.common.json.ValueSerializer

internal object TemplateTypeSerializer : ValueSerializer<TemplateType> {

    override fun fromJsonValue(jsonValue: Any?): TemplateType {
        // A null input becomes the string "null", which matches no declared type and so yields
        // UNKNOWN.
        return TemplateType.fromString(jsonValue.toString())
    }

    override fun toJsonValue(value: TemplateType?): Any? {
        return value?.type
    }
}
