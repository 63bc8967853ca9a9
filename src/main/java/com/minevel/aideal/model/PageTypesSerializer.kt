/*
 * Writes a list of page types as a list of their strings for JSON output.
 */
package com.minevel.aideal.model

import com.minevel.aideal.PageType
import com.minevel.common.json.ValueSerializer

object PageTypesSerializer : ValueSerializer<ArrayList<PageType>> {
    override fun fromJsonValue(jsonValue: Any?): ArrayList<PageType> {
        return arrayListOf()
    }

    override fun toJsonValue(value: ArrayList<PageType>?): Any? {
        // A null list yields null rather than an empty list.
        return value?.map { type -> type.toString() }
    }

}
