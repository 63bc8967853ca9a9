/*
 * Event kinds whose string form is the lowercased constant name, such as "scroll".
 */
package com.minevel.aideal

internal enum class EventName {
    SCROLL, VISIBILITY;
    override fun toString(): String {
        return super.toString().lowercase()
    }
}
