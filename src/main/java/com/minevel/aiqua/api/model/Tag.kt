/*
 * Holds one tag with its name, alg and raw JSON string.
 */
package com.minevel.aiqua.api.model

data class Tag(
    val id: String = "",
    val tagName: String = "",
    val alg: String = "",
    val rawJson: String = ""
)
