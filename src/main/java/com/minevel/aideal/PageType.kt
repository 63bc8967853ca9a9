/*
 * Represents the kind of page a screen shows: a fixed set of singleton kinds, plus CUSTOM for any
 * other label. Each kind's string form is its lowercased class name, or the stored label for
 * CUSTOM. Equality, hashing and fromString all go through that string.
 */
package com.minevel.aideal

import java.util.Locale

sealed class PageType {
    object TOP : PageType()
    object SEARCH : PageType()
    object DETAIL_SEARCH : PageType()
    object CATEGORY : PageType()
    object ITEM_GROUP : PageType()
    object ITEM : PageType()
    object REGISTRATION_FORM : PageType()
    object REGISTRATION : PageType()
    object LOGIN : PageType()
    object MYPAGE : PageType()
    object CART : PageType()
    object CART_FORM : PageType()
    object CONVERSION : PageType()
    class CUSTOM(val type: String) : PageType()

    override fun toString(): String {
        return if (this is CUSTOM) {
            this.type
        } else {
            // Uses the nested object's simple name, so DETAIL_SEARCH becomes "detail_search";
            // Locale.ROOT keeps the result the same whatever the device language.
            this.javaClass.simpleName.lowercase(Locale.ROOT)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class check comes first, so CUSTOM("top") is never equal to TOP even though both
        // print as "top".
        if (javaClass != other?.javaClass) return false
        return toString() == other.toString()
    }

    override fun hashCode(): Int {
        return toString().hashCode()
    }

    companion object {
        fun fromString(typeString: String): PageType {
            // listed, not found by reflection: kotlin-reflect is not in the build
            val kc = listOf(TOP, SEARCH, DETAIL_SEARCH, CATEGORY, ITEM_GROUP, ITEM, REGISTRATION_FORM, REGISTRATION,
                LOGIN, MYPAGE, CART, CART_FORM, CONVERSION).firstOrNull {
                it.toString() == typeString
            }
            // Any string that matches no fixed kind becomes CUSTOM, including one that differs
            // only in case, such as "Top".
            return kc ?: CUSTOM(typeString)
        }
    }
}
