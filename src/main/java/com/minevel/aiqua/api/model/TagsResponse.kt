/*
 * Tags reply with its message, scenarioId, modelId, recId and expType, which defaults to "normal".
 */
package com.minevel.aiqua.api.model

class TagsResponse constructor(
    val items: List<Tag> = listOf(),
    val message: String = "",
    val scenarioId: String = "",
    val modelId: String = "",
    val recId: String = "",
    val expType: String = "normal"
)
