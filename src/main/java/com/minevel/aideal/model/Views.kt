/*
 * Holds the offer, present and repop view strings; only present may be null.
 */
package com.minevel.aideal.model

internal data class Views(
    val offer: String = "",
    val present: String? = null,
    val repop: String = ""
)
