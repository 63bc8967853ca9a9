package com.minevel.aideal

import java.util.Locale

/**
 * The VisibilityState used to represent the visibility of the content, as a lowercase string.
 */
enum class VisibilityState {
    VISIBLE,
    HIDDEN;
    override fun toString(): String {
        return super.toString().lowercase(Locale.ROOT)
    }
}
